/*
 * Checks how TangramConfigCtrl uses an installed config kit app next to the local ConfigServer.
 * Each test installs the kit's provider, builds a controller for product "p" and puts a and b at
 * version 1 on the server. The tests show the kit's answer being used once both configs have a
 * stored version, and the server being used when the kit covers only some of the keys asked.
 */
package com.heytap.nearx.tangramconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.kit.KitSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.configkit.ConfigKitProvider;
import stubs.configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class KitModeTest {
    private Application app;
    private ConfigServer server;
    private ConfigKitProvider kit;
    private TangramConfigCtrl ctrl;

    /** Installs the config kit app with its provider. */
    public static ConfigKitProvider installKit(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = KitSdk.KIT_PACKAGE;
        // The kit counts as installed once the shadow package manager lists KitSdk.KIT_PACKAGE;
        // its provider is then set up at that package's ".provider" authority.
        shadowOf(app.getPackageManager()).installPackage(info);
        return Robolectric.setupContentProvider(ConfigKitProvider.class, KitSdk.KIT_PACKAGE + ".provider");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        server = new ConfigServer();
        kit = installKit(app);
        ctrl = new TangramConfigCtrl.Builder(app, "p").component(AreaHost.class, () -> server.url()).build();
        server.put("a", 2, 1, "server a1".getBytes(StandardCharsets.UTF_8), false, false);
        server.put("b", 2, 1, "server b1".getBytes(StandardCharsets.UTF_8), false, false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String stored(String code, int version) throws Exception {
        // Every config here is type 2, so only code and version change in the path.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "tangram_p/Config@" + code + "@" + version + "@2").toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void theKitsAnswerIsStoredOnceEachConfigHasALocalVersion() throws Exception {
        kit.put("a", 2, "kit a2", true);
        kit.put("b", 3, "kit b3", false);
        // The first check stores the server's version 1 of a, although the kit holds version 2.
        CheckUpdateTest.check(ctrl, "a", "b");
        assertEquals("server a1", stored("a", 1));

        // With local versions present, the second check takes both configs from the kit, a at
        // version 2 and b at version 3.
        String states = CheckUpdateTest.check(ctrl, "a", "b");

        assertEquals("kit a2", stored("a", 2));
        assertEquals("kit b3", stored("b", 3));
        assertTrue(states, states.contains("config[b] updated to version 3"));
    }

    @Test
    public void anAnswerThatDoesNotCoverTheKeysFallsBackToTheServer() throws Exception {
        CheckUpdateTest.check(ctrl, "a", "b");
        kit.put("a", 2, "kit a2", true);
        server.put("b", 2, 2, "server b2".getBytes(StandardCharsets.UTF_8), false, false);

        // The kit holds a but not b, so its answer is dropped: a stays at the server's version 1
        // and b moves to the server's version 2.
        CheckUpdateTest.check(ctrl, "a", "b");

        assertEquals("server a1", stored("a", 1));
        assertEquals("server b2", stored("b", 2));
    }
}
