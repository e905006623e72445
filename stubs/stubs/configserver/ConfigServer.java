/*
 * Stand-in for the config server of the cloud-config client (com.heytap.nearx.tangramconfig), on
 * 127.0.0.1. It decodes "GET /v3/sdk/<productId>/checkUpdate?body=<base64url(gzip(BatchCheckUpdateConfigRequest))>",
 * answers each asked config from the configs it holds (inline, or by a download URL it serves at
 * /download/<productId>/<code>/<version>; without content when the client holds that version), and
 * signs their containers with the private half of TestEnv's key.
 */
package stubs.configserver;

import com.heytap.tangramconfig.bean.BatchCheckUpdateConfigRequest;
import com.heytap.tangramconfig.bean.BatchCheckUpdateConfigResponse;
import com.heytap.tangramconfig.bean.CheckUpdateConfigItemV2;
import com.heytap.tangramconfig.bean.CheckUpdateConfigRequestV2;
import com.heytap.tangramconfig.bean.CheckUpdateConfigResponseV3;
import com.heytap.tangramconfig.bean.UpdateConfigItemV3;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okio.ByteString;

public class ConfigServer implements AutoCloseable {
    /** The private half of TestEnv.cloudConfigSignatureKey(), PKCS#8 in hex. */
    private static final String TEST_ENV_PRIVATE_KEY = "308187020100301306072a8648ce3d020106082a8648ce3d030107046d306b02010104208921073ace62e89660e3beaf17802f447afc81613d6fe54044f4a72f8beed71da144034200040356e0faa12ecb923d1576bdb127d391bea4b48b60cbbf11ee8007563e1f9bfc65d535157a0dd33625830225ea71c8c5c2cf9de0a254d26cbafd2c86aa57f66b";

    private static final class Config {
        int type;
        int version;
        byte[] content;
        boolean inline;
        boolean wifiOnly;
    }

    private final HttpServer server;
    private final PrivateKey key;
    private final Map<String, Config> configs = new ConcurrentHashMap<>();
    private int productVersion;

    /** Signs with the test environment's key. */
    public ConfigServer() throws IOException, GeneralSecurityException {
        this(testEnvKey());
    }

    /** The private half of the test environment's key. */
    public static PrivateKey testEnvKey() throws GeneralSecurityException {
        return KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(ByteString.decodeHex(TEST_ENV_PRIVATE_KEY).toByteArray()));
    }

    public ConfigServer(PrivateKey key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/sdk/", this::check);
        server.createContext("/download/", this::download);
        server.start();
    }

    /** The base URL, the client's AreaHost. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Holds a config (type 1 database, 2 file, 3 plugin zip). Version -1 deletes it, 0 stops it and -2
     * makes it unavailable; those carry no content.
     */
    public synchronized void put(String code, int type, int version, byte[] content, boolean inline, boolean wifiOnly) {
        Config config = new Config();
        config.type = type;
        config.version = version;
        config.content = content;
        config.inline = inline;
        config.wifiOnly = wifiOnly;
        configs.put(code, config);
        productVersion++;
    }

    /** The signed container of a config's content. */
    public byte[] container(String productId, String code, int type, int version, byte[] content) throws GeneralSecurityException {
        return container(key, productId, code, type, version, content);
    }

    /** The container of a config's content, signed with the key. */
    public static byte[] container(PrivateKey key, String productId, String code, int type, int version, byte[] content)
            throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(content);
        byte[] meta = String.format("{\"configCode\":\"%s\",\"type\":%d,\"sign\":\"%s\"}", code, type,
                Base64.getEncoder().encodeToString(signature.sign())).getBytes(StandardCharsets.UTF_8);
        byte[] product = productId.getBytes(StandardCharsets.UTF_8);
        int headerLength = 2 + product.length + 5 + meta.length;
        return ByteBuffer.allocate(8 + headerLength + content.length).putShort((short) 0x7C1F).putShort((short) 1)
                .putInt(headerLength).putShort((short) product.length).put(product).putInt(version).put((byte) 0)
                .put(meta).put(content).array();
    }

    private void check(HttpExchange exchange) throws IOException {
        try {
            String productId = exchange.getRequestURI().getPath().split("/")[3];
            String body = null;
            for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
                if (param.startsWith("body=")) body = param.substring(5);
            }
            byte[] gzipped = Base64.getUrlDecoder().decode(body);
            BatchCheckUpdateConfigRequest request = (BatchCheckUpdateConfigRequest) BatchCheckUpdateConfigRequest.ADAPTER
                    .decode(new GZIPInputStream(new ByteArrayInputStream(gzipped)).readAllBytes());
            CheckUpdateConfigRequestV2 asked = request.product.get(0);
            List<UpdateConfigItemV3> items = new ArrayList<>();
            synchronized (this) {
                for (CheckUpdateConfigItemV2 item : asked.item_list) {
                    items.add(answer(productId, item.config_code, item.version));
                }
            }
            CheckUpdateConfigResponseV3 product = new CheckUpdateConfigResponseV3(200, items, productId, productVersion, asked.req_id);
            byte[] answer = BatchCheckUpdateConfigResponse.ADAPTER.encode(
                    new BatchCheckUpdateConfigResponse(200, "ok", asked.req_id, null, Collections.singletonList(product)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(answer);
            }
            respond(exchange, 200, out.toByteArray());
        } catch (GeneralSecurityException | RuntimeException e) {
            respond(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A config at the version the client holds comes back with that version and no content. */
    private UpdateConfigItemV3 answer(String productId, String code, Integer held) throws GeneralSecurityException {
        Config config = configs.get(code);
        if (config == null) {
            return new UpdateConfigItemV3(code, null, -2, null, null, null, null, ByteString.EMPTY);
        }
        boolean hasContent = config.version > 0 && (held == null || held != config.version);
        String url = hasContent && !config.inline ? url() + "/download/" + productId + "/" + code + "/" + config.version : null;
        ByteString content = hasContent && config.inline
                ? ByteString.of(container(productId, code, config.type, config.version, config.content)) : null;
        return new UpdateConfigItemV3(code, config.type, config.version, config.version, url, config.wifiOnly ? 1 : 0, content, ByteString.EMPTY);
    }

    private void download(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Config config = configs.get(path[3]);
        try {
            if (config == null || config.content == null || config.version != Integer.parseInt(path[4])) {
                respond(exchange, 404, new byte[0]);
            } else {
                respond(exchange, 200, container(path[2], path[3], config.type, config.version, config.content));
            }
        } catch (GeneralSecurityException e) {
            respond(exchange, 500, new byte[0]);
        }
    }

    private static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
