// Stand-in for the ad server: on 127.0.0.1, one bid computed from each bid request, the pages its markup names, and a log of every request.
package stubs.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdServer implements AutoCloseable {
    public static final int EXPIRY_SECONDS = 600;
    private static final Pattern IMAGE = Pattern.compile("/img/(\\d+)x(\\d+)\\.png");

    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<JSONObject> bidRequests = new CopyOnWriteArrayList<>();

    /**
     * Starts the server on a free port of 127.0.0.1.
     */
    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL, e.g. "http://127.0.0.1:40123"; bid requests go to its "/app/rtb".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Every request seen so far, as path and query ("/track/imp?unit=...&price=1.75").
     */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /**
     * The body of every bid request seen so far.
     */
    public List<JSONObject> getBidRequests() {
        return new ArrayList<>(bidRequests);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        int status = 200;
        byte[] body = new byte[0];
        try {
            if (path.equals("/app/rtb")) {
                JSONObject bidRequest = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                bidRequests.add(bidRequest);
                body = answer(bidRequest).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else if (path.startsWith("/img/")) {
                body = image(path);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            }
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
        }
        // Trackers and the click page get an empty 200.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * One bid for the request's "imp" (type, unit_id, w, h), none for an empty unit. The price
     * grows with the format code and the size.
     */
    private JSONObject answer(JSONObject bidRequest) throws JSONException {
        JSONObject imp = bidRequest.getJSONObject("imp");
        String unit = imp.optString("unit_id");
        int format = imp.optInt("type");
        int width = imp.optInt("w");
        int height = imp.optInt("h");
        JSONArray bids = new JSONArray();
        if (!unit.isEmpty()) {
            double price = Math.round((0.5 + format * 0.25 + width * height / 100000.0) * 100) / 100.0;
            String cpm = String.valueOf(price);
            JSONObject targeting = new JSONObject()
                    .put("ba_pb", cpm)
                    .put("ba_format", String.valueOf(format))
                    .put("ba_size", width + "x" + height);
            JSONObject bid = new JSONObject().put("price", price).put("format", format).put("targeting", targeting);
            if (format == 5) {
                bid.put("ext", new JSONObject().put("custom_format_id", "cf_" + unit))
                        .put("adm", nativeMarkup(unit, bidRequest.optString("app_id"), cpm, width, height).toString())
                        .put("cpm", cpm)
                        .put("expiry", EXPIRY_SECONDS);
            }
            bids.put(bid);
        }
        return new JSONObject().put("id", UUID.randomUUID().toString()).put("cur", "USD").put("bids", bids);
    }

    /**
     * Native markup: the unit as title, data assets (1 body, 2 advertiser, 3 call to action,
     * 4 star rating, 5 price), an icon (img type 1) and a main image (img type 3, the requested
     * size or 320x180) served here, a link with a click tracker and an impression event tracker,
     * both with ${AUCTION_PRICE}.
     */
    private JSONObject nativeMarkup(String unit, String appId, String cpm, int width, int height) throws JSONException {
        String base = getUrl();
        String query = "?unit=" + URLEncoder.encode(unit, StandardCharsets.UTF_8) + "&price=${AUCTION_PRICE}";
        String size = width > 0 && height > 0 ? width + "x" + height : "320x180";
        JSONArray assets = new JSONArray()
                .put(new JSONObject().put("title", new JSONObject().put("text", unit)))
                .put(data(1, "An ad of unit " + unit + " for app " + appId))
                .put(data(2, base))
                .put(data(3, "Open"))
                .put(data(4, String.valueOf(Math.min(5.0, 3 + Double.parseDouble(cpm)))))
                .put(data(5, cpm + " USD"))
                .put(new JSONObject().put("img", new JSONObject().put("type", 1).put("url", base + "/img/64x64.png")))
                .put(new JSONObject().put("img", new JSONObject().put("type", 3).put("url", base + "/img/" + size + ".png")));
        JSONObject link = new JSONObject()
                .put("url", base + "/click" + query)
                .put("clicktrackers", new JSONArray().put(base + "/track/click" + query));
        JSONArray eventTrackers = new JSONArray()
                .put(new JSONObject().put("event", 1).put("method", 1).put("url", base + "/track/imp" + query));
        return new JSONObject().put("native", new JSONObject()
                .put("assets", assets).put("link", link).put("eventtrackers", eventTrackers));
    }

    private static JSONObject data(int type, String value) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put("type", type).put("value", value));
    }

    /**
     * A solid grey PNG of the size in the path ("/img/64x64.png").
     */
    private static byte[] image(String path) throws IOException {
        Matcher matcher = IMAGE.matcher(path);
        if (!matcher.matches()) {
            throw new IllegalArgumentException(path);
        }
        BufferedImage image = new BufferedImage(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
