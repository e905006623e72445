/*
 * Drives TangramConfigCtrl.checkUpdate against a local ConfigServer, then checks the files written
 * under tangram_p and the lines logged under the ConfigState tag. Each test puts configs on the
 * server, runs check and inspects the store. A stored config is named Config@code@version@type, so
 * put("file", 2, 1, ...) lands in Config@file@1@2. The cases cover storage by type, replacement
 * and deletion, signature, HTTP and network failures, a retried download, recovery after a
 * throwing id provider, and the in-progress key filter.
 */
package com.heytap.nearx.tangramconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.api.IIdProvider;
import com.heytap.nearx.tangramconfig.datasource.ConfigKeysList;
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient;
import com.heytap.nearx.tangramconfig.net.IResponse;
import com.heytap.nearx.tangramconfig.observable.Scheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Unit;
import stubs.configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
    private Application app;
    private ConfigServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        server = new ConfigServer();
        // Store directory read by the asserts; it matches the product id "p" given to every
        // controller built here.
        dir = new File(app.getFilesDir(), "tangram_p");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds a controller for product "p" whose AreaHost answers the server's URL; a null client
     * registers no ICloudHttpClient component, while a non-null one carries every request of that
     * controller.
     */
    private TangramConfigCtrl ctrl(ICloudHttpClient client) {
        TangramConfigCtrl.Builder builder = new TangramConfigCtrl.Builder(app, "p").component(AreaHost.class, () -> server.url());
        if (client != null) builder.component(ICloudHttpClient.class, client);
        return builder.build();
    }

    /** Checks the configs and answers the lines of their state changes. */
    public static String check(TangramConfigCtrl ctrl, String... keys) throws InterruptedException {
        ShadowLog.clear();
        assertTrue(ctrl.checkUpdate(Arrays.asList(keys)));
        CountDownLatch done = new CountDownLatch(1);
        // A no-op task posted to the IO scheduler after checkUpdate opens the latch, and the log
        // is read only once that task has run; the tests rely on the check's own IO work being
        // finished by then.
        Scheduler.INSTANCE.executeIO(() -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        done.await();
        // Only the messages are kept, joined by newlines, so asserts can use contains and print
        // the whole log as the failure message.
        return ShadowLog.getLogsForTag("ConfigState").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void checkStoresEachConfigByItsType() throws Exception {
        // An SQLite file with one table is the payload for the db config; after storage it is
        // compared by byte length.
        File db = new File(app.getCacheDir(), "rules.db");
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db, null);
        database.execSQL("CREATE TABLE rule (name TEXT)");
        database.close();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("plugin.txt"));
            out.write("plugin".getBytes(StandardCharsets.UTF_8));
        }
        // Type and version differ per config, so each file name below shows which number went
        // where: db is type 1 at version 3, giving Config@db@3@1.
        server.put("file", 2, 1, "{\"a\":1}".getBytes(StandardCharsets.UTF_8), true, false);
        server.put("db", 1, 3, Files.readAllBytes(db.toPath()), false, false);
        server.put("plugin", 3, 2, zip.toByteArray(), false, false);

        String states = check(ctrl(null), "file", "db", "plugin");

        assertEquals("{\"a\":1}", read("Config@file@1@2"));
        assertEquals(Files.readAllBytes(db.toPath()).length, new File(dir, "Config@db@3@1").length());
        // The plugin config is stored as a directory holding the zip's entries, here plugin.txt.
        assertEquals("plugin", read("Config@plugin@2@3/plugin.txt"));
        assertTrue(states, states.contains("config[file] updated to version 1"));
        assertTrue(states, states.contains("config[db] updated to version 3"));
        assertTrue(states, states.contains("config[plugin] updated to version 2"));
    }

    @Test
    public void anUnchangedConfigStaysAndADeletedOneGoes() throws Exception {
        TangramConfigCtrl ctrl = ctrl(null);
        server.put("a", 2, 1, "old".getBytes(StandardCharsets.UTF_8), true, false);
        check(ctrl, "a");
        // Version 2 replaces version 1, so after the second check exactly one file remains in the
        // store.
        server.put("a", 2, 2, "new".getBytes(StandardCharsets.UTF_8), true, false);
        check(ctrl, "a");
        assertEquals(Collections.singletonList("Config@a@2@2"), Arrays.asList(dir.list()));

        // A check with nothing new on the server is logged as failed with code -5, yet the stored
        // version stays.
        String states = check(ctrl, "a");
        assertTrue(states, states.contains("config[a] failed, code -5"));
        assertEquals("new", read("Config@a@2@2"));

        // Version -1 with no content makes the next check delete the local file, leaving the
        // directory empty.
        server.put("a", 2, -1, null, false, false);
        states = check(ctrl, "a");
        assertTrue(states, states.contains("config[a] deleted"));
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aConfigWithABadSignatureIsNotStored() throws Exception {
        server.close();
        // The default server is replaced by one signing with a freshly generated EC key; its
        // answer is refused with code 2 and no file is written.
        server = new ConfigServer(KeyPairGenerator.getInstance("EC").generateKeyPair().getPrivate());
        server.put("a", 2, 1, "x".getBytes(StandardCharsets.UTF_8), false, false);

        String states = check(ctrl(null), "a");

        assertTrue(states, states.contains("config[a] failed, code 2"));
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aServerErrorOrAnUnreadableAnswerFailsEveryConfig() throws Exception {
        // Every request gets 500 with an empty body, so each of the two keys fails with code -101.
        String states = check(ctrl(request -> new IResponse(500, "error", Collections.emptyMap(),
                () -> new byte[0], () -> 0L, Collections.emptyMap())), "a", "b");
        assertTrue(states, states.contains("config[a] failed, code -101"));
        assertTrue(states, states.contains("config[b] failed, code -101"));

        // A 200 whose 8-byte body is not gzip data fails the same way.
        states = check(ctrl(request -> new IResponse(200, "ok", Collections.emptyMap(),
                () -> "not gzip".getBytes(StandardCharsets.UTF_8), () -> 8L, Collections.emptyMap())), "a");
        assertTrue(states, states.contains("config[a] failed, code -101"));
    }

    @Test
    public void aFailedDownloadIsTriedAgain() throws Exception {
        server.put("a", 2, 1, "x".getBytes(StandardCharsets.UTF_8), false, false);
        AtomicInteger downloads = new AtomicInteger();
        // Only the first request to a /download/ URL gets 503; every other request goes through
        // the default client, so a count of 2 shows exactly one retry.
        TangramConfigCtrl ctrl = ctrl(request -> request.getUrl().contains("/download/") && downloads.incrementAndGet() == 1
                ? new IResponse(503, "busy", Collections.emptyMap(), () -> null, () -> 0L, Collections.emptyMap())
                : ICloudHttpClient.Companion.getDEFAULT().sendRequest(request));

        String states = check(ctrl, "a");

        assertEquals(2, downloads.get());
        assertTrue(states, states.contains("config[a] updated to version 1"));
    }

    @Test
    public void aCheckThatThrowsLeavesItsConfigsFreeForTheNextCheck() throws Exception {
        server.put("a", 2, 1, "x".getBytes(StandardCharsets.UTF_8), false, false);
        AtomicInteger asked = new AtomicInteger();
        // The id provider throws SecurityException on its first getImei call only, so only the
        // first check meets the throw.
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder(app, "p").component(AreaHost.class, () -> server.url())
                .component(IIdProvider.class, new IIdProvider() {
                    @Override
                    public String getImei() {
                        if (asked.incrementAndGet() == 1) throw new SecurityException("no READ_PHONE_STATE");
                        return null;
                    }

                    @Override
                    public String getDuid() {
                        return null;
                    }

                    @Override
                    public String getOuid() {
                        return null;
                    }

                    @Override
                    public String getGuid() {
                        return null;
                    }
                }).build();
        check(ctrl, "a");

        // check asserts that checkUpdate accepts a again, and the log must show a full update, so
        // the earlier throw did not leave a marked as in progress.
        String states = check(ctrl, "a");

        assertTrue(states, states.contains("config[a] updated to version 1"));
    }

    @Test
    public void keysAlreadyBeingCheckedAreNotCheckedAgain() {
        // filterConfigKey answers the keys not already pending and keeps them pending; a list
        // whose keys are all pending gives null, not an empty list.
        ConfigKeysList keys = new ConfigKeysList(ctrl(null));
        assertEquals(Collections.singletonList("a"), keys.filterConfigKey(Collections.singletonList("a")));
        assertEquals(Collections.singletonList("b"), keys.filterConfigKey(Collections.singletonList("b")));
        assertNull(keys.filterConfigKey(Collections.singletonList("b")));
    }

    @Test
    public void aWifiOnlyConfigIsNotLoadedOnAMobileNetwork() throws Exception {
        // The last flag set to true makes the check fail with code -12, and the config's file is
        // never written.
        server.put("a", 2, 1, "x".getBytes(StandardCharsets.UTF_8), false, true);

        String states = check(ctrl(null), "a");

        assertTrue(states, states.contains("config[a] failed, code -12"));
        assertFalse(new File(dir, "Config@a@1@2").exists());
    }
}
