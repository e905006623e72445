/*
 * Writes a zip holding a signed config container as the asset "defaults.cfg", adds it to the app's
 * asset paths and seeds the config server with three configs. It then builds a TangramConfigCtrl
 * for "example" that uses that asset as its local defaults. Configs are read four ways: an entity
 * provider for the shipped config, a JSON list, a JSON object and a file subscription, each
 * printing through its callback, and drain waits for the queued IO work. Banner then gets version
 * 2 and is checked again, so its subscriber sees the new text. The asset path is added before the
 * controller is built.
 */
package com.heytap.nearx.tangramconfig;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.business.IJSonCallBack;
import com.heytap.nearx.tangramconfig.observable.Scheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Unit;
import stubs.configserver.ConfigServer;

/**
 * An app that ships a config in its assets and reads its configs through the cloud-config client: a JSON
 * list and a JSON object (fetched from the stand-in config server, as they have no local version yet), a
 * subscribed file seen again after an update, and an entity provider of the shipped config.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigReadExample {

    /**
     * Target type for the JSON configs; a missing "enabled" stays false, so {"name":"share"}
     * prints "share off".
     */
    public static class Feature {
        String name;
        boolean enabled;

        @Override
        public String toString() {
            return name + (enabled ? " on" : " off");
        }
    }

    @Test
    public void readConfigs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a debug build of the app, so configs are checked with the test environment's key
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try (ConfigServer server = new ConfigServer()) {
            // the app's APK holds the signed config "defaults" as the asset defaults.cfg
            File apk = new File(app.getCacheDir(), "app.apk");
            // The zip is closed at the end of this block, before its path is added, so the asset
            // is read from a complete file.
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
                out.putNextEntry(new ZipEntry("assets/defaults.cfg"));
                // The entry's bytes come from server.container, the same container form the server
                // itself serves.
                out.write(server.container("example", "defaults", 2, 1, "{\"timeout\":30}".getBytes(StandardCharsets.UTF_8)));
            }
            app.getAssets().addAssetPath(apk.getPath());
            server.put("features", 2, 1, "[{\"name\":\"search\",\"enabled\":true},{\"name\":\"share\"}]".getBytes(StandardCharsets.UTF_8), false, false);
            server.put("welcome", 2, 1, "{\"name\":\"welcome\",\"enabled\":true}".getBytes(StandardCharsets.UTF_8), true, false);
            server.put("banner", 2, 1, "Summer sale".getBytes(StandardCharsets.UTF_8), false, false);

            System.out.println("== start with the asset defaults.cfg");
            // The name given to localAssets must match the entry written under "assets/" in the
            // zip.
            TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder(app, "example")
                    .component(AreaHost.class, new AreaHost() {
                        @Override
                        public String getConfigUpdateUrl() {
                            return server.url();
                        }
                    })
                    .localAssets("defaults.cfg")
                    .build();
            // The provider gets the config id, its version and a file path, and prints the file's
            // text.
            ctrl.registerEntityProvider("defaults", (configId, version, path) -> System.out.println(
                    "   entity provider: " + configId + " version " + version + ": " + content(new File(path))));
            ctrl.getJSonListConfig("features", Feature.class, new Printer("features"), false);
            ctrl.getJSonConfig("welcome", Feature.class, new Printer("welcome"), false);
            ctrl.subscribeConfigFile("banner", file -> System.out.println("   banner subscriber: " + content(file)));
            // Waits for the IO work started by the reads, so their callbacks print before the next
            // section's header.
            drain();

            System.out.println("== banner has version 2 on the server; the app checks it");
            server.put("banner", 2, 2, "Autumn sale".getBytes(StandardCharsets.UTF_8), false, false);
            // Only banner is checked, so only the banner subscriber is expected to report the new
            // version.
            ctrl.checkUpdate(Collections.singletonList("banner"));
            drain();
        }
    }

    /**
     * A null file prints "(none)", and a read error comes back as its text, so a callback never
     * throws from here.
     */
    private static String content(File file) {
        try {
            return file == null ? "(none)" : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** Waits until the client's IO work, and the work it queued, is done. */
    private static void drain() throws InterruptedException {
        // Each round posts a marker task and waits for it; work that earlier tasks queue can land
        // after a marker, so three rounds are run.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            Scheduler.INSTANCE.executeIO(() -> {
                done.countDown();
                return Unit.INSTANCE;
            });
            done.await();
        }
    }

    /**
     * Prints each callback's result prefixed with the config code it was created for.
     */
    private static class Printer implements IJSonCallBack<Feature> {
        private final String code;

        Printer(String code) {
            this.code = code;
        }

        @Override
        public void onJSon(String json) {
            System.out.println("   " + code + " JSON: " + json);
        }

        @Override
        public void onDataLists(List<? extends Feature> list) {
            System.out.println("   " + code + " as a list: " + list);
        }

        @Override
        public void onKVData(Feature data) {
            System.out.println("   " + code + " as an object: " + data);
        }
    }
}
