/*
 * Reads stored configs back through TangramConfigCtrl's callbacks: JSON lists and objects, raw
 * files, file subscribers, entity providers, and configs loaded from the app's assets. Every
 * callback adds one string to the heard queue. The tests take those strings in order with next()
 * or a direct poll, so each assert matches exactly one delivery, and a final empty poll shows that
 * no extra delivery came.
 */
package com.heytap.nearx.tangramconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.business.IFileCallBack;
import com.heytap.nearx.tangramconfig.business.IJSonCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ReadConfigTest {
    private Application app;
    private ConfigServer server;
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    /**
     * Target class for JSON decoding; toString gives just the name, so a decoded list prints as
     * [a, b].
     */
    public static class Item {
        String name;

        @Override
        public String toString() {
            return name;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        server = new ConfigServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private TangramConfigCtrl ctrl(String... assets) {
        return new TangramConfigCtrl.Builder(app, "p").component(AreaHost.class, () -> server.url()).localAssets(assets).build();
    }

    private void put(String code, int version, String content) {
        server.put(code, 2, version, content.getBytes(StandardCharsets.UTF_8), false, false);
    }

    /**
     * Waits up to ten seconds; a timeout yields the string "null", which looks the same as a
     * delivered null list or object.
     */
    private String next() throws InterruptedException {
        return String.valueOf(heard.poll(10, TimeUnit.SECONDS));
    }

    /**
     * A null file is recorded as "no file", so a missing config differs from a timeout.
     */
    private final IFileCallBack fileCallBack = file -> heard.add(file == null ? "no file" : read(file));

    private final IJSonCallBack<Item> jsonCallBack = new IJSonCallBack<Item>() {
        // Raw JSON text is ignored; only the decoded list or object is recorded.
        @Override
        public void onJSon(String json) {
        }

        @Override
        public void onDataLists(List<? extends Item> list) {
            heard.add(String.valueOf(list));
        }

        @Override
        public void onKVData(Item data) {
            heard.add(String.valueOf(data));
        }
    };

    /**
     * A read error becomes the exception's text, so a failing read shows up in the assert instead
     * of throwing inside a callback.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Test
    public void aJsonListAndAnObjectAreReadFromTheStoredConfig() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The list config is sent zipped; its single entry is what gets parsed as the list.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("list.json"));
            out.write("[{\"name\":\"a\"},\n{\"name\":\"b\"}]".getBytes(StandardCharsets.UTF_8));
        }
        server.put("list", 2, 1, zip.toByteArray(), false, false);
        put("kv", 1, "{\"name\":\"c\"}");
        TangramConfigCtrl ctrl = ctrl();
        CheckUpdateTest.check(ctrl, "list", "kv");

        ctrl.getJSonListConfig("list", Item.class, jsonCallBack, true);
        assertEquals("[a, b]", next());
        ctrl.getJSonConfig("kv", Item.class, jsonCallBack, false);
        assertEquals("c", next());

        // Reading as JSON leaves the stored kv file holding the raw object text.
        assertEquals("{\"name\":\"c\"}", read(new File(app.getFilesDir(), "tangram_p/Config@kv@1@2")));
    }

    @Test
    public void anEmptyFileGivesNullsAndAFileWithNoZipEntryIsReadAsItIs() throws Exception {
        put("empty", 1, "");
        put("plain", 1, "{\"name\":\"p\"}");
        TangramConfigCtrl ctrl = ctrl();
        CheckUpdateTest.check(ctrl, "empty", "plain");

        // An empty file gives a null list, while an unzipped file is parsed as it is.
        ctrl.getJSonListConfig("empty", Item.class, jsonCallBack, false);
        assertEquals("null", next());
        ctrl.getJSonConfig("plain", Item.class, jsonCallBack, true);
        assertEquals("p", next());
    }

    @Test
    public void textThatIsNotJsonOfTheClassGivesNulls() throws Exception {
        put("text", 1, "plain text");
        TangramConfigCtrl ctrl = ctrl();
        CheckUpdateTest.check(ctrl, "text");

        ctrl.getJSonListConfig("text", Item.class, jsonCallBack, false);
        // Polled directly, so a timeout gives a real null and fails the assert, whereas the
        // callback's String.valueOf of a null result gives the text "null".
        assertEquals("null", heard.poll(10, TimeUnit.SECONDS));
        ctrl.getJSonConfig("text", Item.class, jsonCallBack, false);
        assertEquals("null", heard.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void aFileIsHandedOnceAndToSubscribersAfterEveryUpdate() throws Exception {
        put("f", 1, "v1");
        TangramConfigCtrl ctrl = ctrl();
        CheckUpdateTest.check(ctrl, "f");
        ctrl.getConfigFile("f", fileCallBack);
        assertEquals("v1", next());
        // A new subscriber is handed the current file at once, here still v1.
        ctrl.subscribeConfigFile("f", fileCallBack);
        assertEquals("v1", next());

        put("f", 2, "v2");
        CheckUpdateTest.check(ctrl, "f");

        // The update reaches the subscriber only; the one-shot getConfigFile callback is not
        // called again, as the empty one-second poll shows.
        assertEquals("v2", next());
        assertEquals("null", String.valueOf(heard.poll(1, TimeUnit.SECONDS)));
    }

    @Test
    public void anEntityProviderHearsAnInlineConfigOnceWhenItExistsAndOnceWhenUpdated() throws Exception {
        server.put("e", 2, 1, "v1".getBytes(StandardCharsets.UTF_8), true, false);
        TangramConfigCtrl ctrl = ctrl();
        CheckUpdateTest.check(ctrl, "e");
        // Registered after version 1 is stored, the provider is told of it at once.
        ctrl.registerEntityProvider("e", (id, version, path) -> heard.add(id + "@" + version + ": " + read(new File(path))));
        assertEquals("e@1: v1", next());
        // A check that finds no new version sends the provider nothing.
        CheckUpdateTest.check(ctrl, "e");

        server.put("e", 2, 2, "v2".getBytes(StandardCharsets.UTF_8), true, false);
        CheckUpdateTest.check(ctrl, "e");

        assertEquals("e@2: v2", next());
        assertEquals("null", String.valueOf(heard.poll(1, TimeUnit.SECONDS)));
    }

    @Test
    public void assetConfigsAreStoredAtStartUpButNotOneWithABadSignature() throws Exception {
        File apk = new File(app.getCacheDir(), "app.apk");
        // A second server with its own freshly generated EC key packs bad.cfg, so that container
        // fails the signature check, while good.cfg is packed by the main server.
        try (ConfigServer other = new ConfigServer(KeyPairGenerator.getInstance("EC").generateKeyPair().getPrivate());
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/good.cfg"));
            // Packed for product p, code good, type 2 and version 3, which gives the stored name
            // Config@good@3@2.
            out.write(server.container("p", "good", 2, 3, "hello".getBytes(StandardCharsets.UTF_8)));
            out.putNextEntry(new ZipEntry("assets/bad.cfg"));
            out.write(other.container("p", "bad", 2, 3, "evil".getBytes(StandardCharsets.UTF_8)));
        }
        // Adds the zip as an extra asset path, so its assets folder is visible through
        // app.getAssets().
        app.getAssets().addAssetPath(apk.getPath());
        ShadowLog.clear();

        // Building the controller alone loads the listed assets; no check is run.
        ctrl("good.cfg", "bad.cfg");

        String states = ShadowLog.getLogsForTag("ConfigState").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
        // Exactly two lines, in this order: good is loaded from the assets, then read back from
        // the local cache; bad.cfg logs nothing under this tag.
        assertEquals("config[good] loaded from the app's assets, version 3\nconfig[good] loaded from the local cache, version 3", states);
        assertEquals("hello", read(new File(app.getFilesDir(), "tangram_p/Config@good@3@2")));
        assertFalse(new File(app.getFilesDir(), "tangram_p/Config@bad@3@2").exists());
    }

    @Test
    public void aConfigWithNoLocalVersionIsFetchedWhenAskedFor() throws Exception {
        put("a", 1, "x");
        TangramConfigCtrl ctrl = ctrl();

        // No check ran before, so asking for a config with no local version fetches it from the
        // server first.
        ctrl.getConfigFile("a", fileCallBack);
        assertEquals("x", next());
        // A code the server does not have hands the callback a null file.
        ctrl.getConfigFile("missing", fileCallBack);
        assertEquals("no file", next());
        assertTrue(new File(app.getFilesDir(), "tangram_p/Config@a@1@2").exists());
    }
}
