package com.heytap.nearx.tangramconfig;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.heytap.nearx.tangramconfig.api.AreaHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubs.configkit.ConfigKitProvider;
import stubs.configserver.ConfigServer;

/**
 * An app on a device with the config kit app (stand-in) installed: configs with no local version come from the
 * stand-in config server, later checks from the kit, and from the server again when the kit lacks one of them.
 * Each stored config says where it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigKitExample {

    @Test
    public void checkConfigsWithTheKit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a debug build of the app, so configs are checked with the test environment's key
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ConfigKitProvider kit = KitModeTest.installKit(app);
        kit.put("features", 2, "features 2 from the kit (signed container)", false);
        kit.put("banner", 2, "banner 2 from the kit (content)", true);
        kit.putStrategy("example", "{\"mode\":1,\"kit_interval\":3600}");
        try (ConfigServer server = new ConfigServer()) {
            server.put("features", 2, 1, "features 1 from the server".getBytes(StandardCharsets.UTF_8), false, false);
            server.put("banner", 2, 1, "banner 1 from the server".getBytes(StandardCharsets.UTF_8), true, false);
            server.put("news", 2, 1, "news 1 from the server".getBytes(StandardCharsets.UTF_8), false, false);
            TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder(app, "example")
                    .component(AreaHost.class, new AreaHost() {
                        @Override
                        public String getConfigUpdateUrl() {
                            return server.url();
                        }
                    })
                    .build();

            System.out.println("== check features, banner, news: none has a local version, so the server is asked");
            CloudConfigExample.check(ctrl, app, "features", "banner", "news");
            System.out.println("== check features, banner: both have a local version, so the kit is asked");
            CloudConfigExample.check(ctrl, app, "features", "banner");
            System.out.println("   strategy synced from the kit: "
                    + app.getSharedPreferences("tangram_strategy", Context.MODE_PRIVATE).getString("example", null));
            server.put("news", 2, 2, "news 2 from the server".getBytes(StandardCharsets.UTF_8), false, false);
            System.out.println("== check features, banner, news: the kit has no news, so the server is asked");
            CloudConfigExample.check(ctrl, app, "features", "banner", "news");
        }
    }

}
