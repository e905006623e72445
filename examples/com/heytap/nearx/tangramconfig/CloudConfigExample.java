package com.heytap.nearx.tangramconfig;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient;
import com.heytap.nearx.tangramconfig.observable.Scheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import com.oplus.nearx.track.internal.remoteconfig.CloudConfigLogHook;
import com.oplus.nearx.track.internal.remoteconfig.TangramHttpClient;

import kotlin.Unit;
import stubs.configserver.ConfigServer;

/**
 * An app that uses the cloud-config client against the stand-in config server: it checks two configs
 * (one inline, one downloaded), then a newer version of one, then a deleted one. Its checks go through
 * the track SDK's HTTP client, and the client's log lines through the track logger.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigExample {

    @Test
    public void checkConfigs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a debug build of the app, so configs are checked with the test environment's key
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try (ConfigServer server = new ConfigServer()) {
            server.put("app_settings", 2, 1, "{\"theme\":\"dark\"}".getBytes(StandardCharsets.UTF_8), true, false);
            server.put("feature_list", 2, 1, "[\"search\"]".getBytes(StandardCharsets.UTF_8), false, false);
            TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder(app, "example")
                    .component(AreaHost.class, new AreaHost() {
                        @Override
                        public String getConfigUpdateUrl() {
                            return server.url();
                        }
                    })
                    .component(ICloudHttpClient.class, new TangramHttpClient(1L))
                    .logHook(new CloudConfigLogHook())
                    .build();

            System.out.println("== check app_settings (inline) and feature_list (download)");
            check(ctrl, app, "app_settings", "feature_list");
            server.put("feature_list", 2, 2, "[\"search\",\"share\"]".getBytes(StandardCharsets.UTF_8), false, false);
            System.out.println("== feature_list has version 2 on the server");
            check(ctrl, app, "app_settings", "feature_list");
            server.put("app_settings", 2, -1, null, false, false);
            System.out.println("== app_settings is deleted on the server");
            check(ctrl, app, "app_settings", "feature_list");
        }
    }

    static void check(TangramConfigCtrl ctrl, Application app, String... keys) throws Exception {
        ctrl.checkUpdate(Arrays.asList(keys));
        CountDownLatch done = new CountDownLatch(1);
        Scheduler.INSTANCE.executeIO(() -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        done.await();
        // the config client's log lines, as the track logger wrote them: state changes and HTTP answers
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Track")) {
            if (item.msg.startsWith("[ConfigState]") || item.msg.startsWith("[CloudHttpClient]")) {
                System.out.println("   track: " + item.msg);
            }
        }
        ShadowLog.clear();
        File[] files = new File(app.getFilesDir(), "tangram_example").listFiles();
        Arrays.sort(files);
        for (File file : files) {
            System.out.println("   stored " + file.getName() + ": " + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
    }
}
