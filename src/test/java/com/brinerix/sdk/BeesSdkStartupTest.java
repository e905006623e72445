/*
 * Tests of BeesSdk start-up through a shared events list, where each listener records its name and
 * either success or the error code and message. The tests check that the app id comes from
 * meta-data and that listeners added before start completes hear success in order. They also check
 * that a listener added afterwards is answered at once, that a stored coppa flag reaches the
 * Google request configuration, and that start fails with code 2001 when the app id is missing and
 * 2002 when it is not 8 characters long.
 */
package com.brinerix.sdk;

import static com.brinerix.sdk.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ads.core.internal.DeviceServiceImpl;
import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.listener.OnSdkInitializationListener;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import locator.ServiceLocator;
import service.DeviceService;

@RunWith(RobolectricTestRunner.class)
public class BeesSdkStartupTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * The name keeps apart which initialize call produced each recorded outcome.
     */
    private OnSdkInitializationListener listener(String name) {
        return new OnSdkInitializationListener() {
            @Override
            public void onInitializeSuccess() {
                events.add(name + " success");
            }

            @Override
            public void onInitializeFailed(SdkError error) {
                events.add(name + " failed " + error.getCode() + " " + error.getMessage());
            }
        };
    }

    @After
    public void tearDown() {
        // Waits for background work so a test's start does not spill into the next test.
        AdsTestSupport.awaitBackground();
    }

    @Test
    public void startsWithTheAppIdOfTheMetaDataAndHearsLateListeners() {
        String appId = AdsTestSupport.newAppId();
        AdsTestSupport.putMetaData(context, BeesSdkSettings.DEFAULT_APP_ID_KEY, appId);
        // The stored coppa flag must turn into the child-directed tag 1 in MobileAds.
        context.getSharedPreferences("ads_privacy_settings", 0).edit().putBoolean("coppa", true).commit();

        BeesSdk.initialize(context, listener("first"));
        BeesSdk sdk = BeesSdk.getInstance(context);
        sdk.initialize(listener("second"));
        // Both initialize calls return before start has finished, so the instance is not yet
        // initialized here.
        assertFalse(sdk.isInitialized());
        assertTrue(await(() -> events.size() == 2));

        assertEquals(List.of("first success", "second success"), events);
        assertTrue(sdk.isInitialized());
        assertEquals(appId, sdk.getAppId());
        assertEquals(1, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        DeviceServiceImpl device = (DeviceServiceImpl) ServiceLocator.getInstance().getService(DeviceService.class);
        // The device service gets its package name later, so the check is awaited.
        assertTrue(await(() -> context.getPackageName().equals(device.packageName)));

        sdk.initialize(listener("after"));
        // Once started, a new listener hears success before initialize returns, so no await is
        // needed.
        assertEquals("after success", events.get(2));
    }

    @Test
    public void failsWithoutAnAppIdNamingTheMetaDataKey() {
        // No app id is in meta-data, so start fails with 2001 and a message naming the meta-data
        // key.
        BeesSdk.initialize(context, listener("sdk"));
        assertTrue(await(() -> !events.isEmpty()));
        assertTrue(events.get(0), events.get(0).startsWith("sdk failed 2001 "));
        assertTrue(events.get(0), events.get(0).contains(BeesSdkSettings.DEFAULT_APP_ID_KEY));
    }

    @Test
    public void failsForAnAppIdThatIsNotEightCharacters() {
        // "1234567" is seven characters long, so start fails with 2002.
        BeesSdk sdk = BeesSdk.getInstance(context, "1234567");
        sdk.initialize(listener("sdk"));
        assertTrue(await(() -> !events.isEmpty()));
        assertEquals("sdk failed 2002 The app id must be 8 characters long", events.get(0));
        assertFalse(sdk.isInitialized());

        // A failed instance fails again for a later listener, with the same error.
        sdk.initialize(listener("again"));
        assertTrue(await(() -> events.size() == 2));
        assertEquals("again failed 2002 The app id must be 8 characters long", events.get(1));
    }
}
