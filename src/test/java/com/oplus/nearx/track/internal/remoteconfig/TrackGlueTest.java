/*
 * Checks the link between the config client and the Track module: TangramHttpClient serves as the
 * controller's transport and CloudConfigLogHook as its log hook. Requests and log lines are
 * expected under the Track log tag. An HTTP error comes back as a response code rather than an
 * exception.
 */
package com.oplus.nearx.track.internal.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.heytap.nearx.tangramconfig.CheckUpdateTest;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient;
import com.heytap.nearx.tangramconfig.net.IRequest;
import com.heytap.nearx.tangramconfig.net.IResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.Collectors;

import stubs.configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class TrackGlueTest {
    private Application app;
    private ConfigServer server;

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

    @Test
    public void aCheckRunsThroughTheTrackHttpClient() throws Exception {
        server.put("a", 2, 1, "inline".getBytes(StandardCharsets.UTF_8), true, false);
        server.put("b", 2, 1, "downloaded".getBytes(StandardCharsets.UTF_8), false, false);
        // TangramHttpClient carries every request of this controller, so both the inline config a
        // and the downloaded config b must come through it.
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder(app, "p").component(AreaHost.class, () -> server.url())
                .component(ICloudHttpClient.class, new TangramHttpClient(1L)).build();

        CheckUpdateTest.check(ctrl, "a", "b");

        File dir = new File(app.getFilesDir(), "tangram_p");
        assertEquals("inline", new String(Files.readAllBytes(new File(dir, "Config@a@1@2").toPath()), StandardCharsets.UTF_8));
        assertEquals("downloaded", new String(Files.readAllBytes(new File(dir, "Config@b@1@2").toPath()), StandardCharsets.UTF_8));
        // A body line logged under Track shows that the request went through the Track client.
        assertTrue(ShadowLog.getLogsForTag("Track").stream().anyMatch(item -> item.msg.startsWith("[CloudHttpClient] body=")));
    }

    @Test
    public void aServerErrorComesBackThroughTheTrackHttpClient() {
        // Sent straight to the client with no controller; the path names a config the server does
        // not have.
        IResponse response = new TangramHttpClient(1L).sendRequest(
                new IRequest.Builder().url(server.url() + "/download/p/missing/1").setTimeOut(1000, 1000, -1).build());

        // The 404 comes back as a response rather than an exception, and isSuccess reports it as
        // failed.
        assertEquals(404, response.getCode());
        assertFalse(response.isSuccess());
    }

    @Test
    public void theConfigClientLogsThroughTheTrackLogger() {
        // No AreaHost is given, since only the logger is used here.
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder(app, "p").logHook(new CloudConfigLogHook()).build();
        ShadowLog.clear();

        ctrl.getLogger().print("CloudConfig", "50% loaded");
        ctrl.getLogger().error("CloudConfig", "failed");

        // Each message is prefixed with its tag in brackets and logged under Track, for print and
        // error alike.
        assertEquals("[CloudConfig] 50% loaded\n[CloudConfig] failed", ShadowLog.getLogsForTag("Track").stream()
                .map(item -> item.msg).collect(Collectors.joining("\n")));
        // Nothing is logged under the caller's own tag.
        assertTrue(ShadowLog.getLogsForTag("CloudConfig").isEmpty());
        // a log call that fails stays in the hook
        assertTrue(new CloudConfigLogHook().w("CloudConfig", "%d items", null, "none"));
    }
}
