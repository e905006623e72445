/*
 * Robolectric tests that start the SDK against a local stub ad server, load each ad format and
 * check three things: that the loaded ad carries the targeting of the server's bid, what the bid
 * request holds, and that a load still completes when the bid path fails. setUp fixes the app
 * version, takes a fresh app id, points the request URL meta-data at the stub and starts the SDK.
 * tearDown waits for background work before closing the server. Every load goes through the load
 * helper, which hands a LoadRecorder to the call and blocks until the recorder reports done.
 */
package com.brinerix.sdk;

import static com.brinerix.sdk.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ads.core.internal.BidResponse;
import com.ads.core.internal.DeviceServiceImpl;
import com.ads.core.internal.NetworkRequester;
import com.brinerix.sdk.AdsTestSupport.LoadRecorder;
import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.listener.OnSdkInitializationListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadedAd;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tellevo.ads.common.utils.NetworkUtils;
import com.tellevo.ads.core.loader.AdsBannerLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import locator.ServiceLocator;
import privacy.PrivacySettings;
import service.DeviceService;
import service.PrebidBidder;
import stubs.adserver.AdServer;
import util.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class BeesSdkLoadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AdServer server;
    private String appId;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        // The version name is set to 2.5 so that bidRequestHoldsEachFillersPart can expect it back
        // as sdk.app_version.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.5";
        appId = AdsTestSupport.newAppId();
        // anUnparsableAnswerStillLoads rewrites this key after start and its request follows the
        // new path, so the URL is read from meta-data when a request is made, not only at start.
        AdsTestSupport.putMetaData(context, NetworkRequester.AD_SERVER_URL_KEY, server.getUrl());
        // Start must succeed here, or every test in the class fails in setup.
        assertTrue(AdsTestSupport.start(context, appId));
    }

    @After
    public void tearDown() {
        // Waits for the test's background work before the server closes, so no request still in
        // flight meets a closed socket.
        AdsTestSupport.awaitBackground();
        server.close();
    }

    /**
     * Fails the test if the recorder never reports done within await's limit; otherwise returns
     * the recorder with the ad or error it caught.
     */
    private LoadRecorder load(Consumer<LoadRecorder> load) {
        LoadRecorder recorder = new LoadRecorder();
        load.accept(recorder);
        assertTrue(await(recorder::done));
        return recorder;
    }

    /**
     * The ad loaded for the unit with the targeting of the server's bid for the format.
     */
    private void assertLoadedWithBid(LoadRecorder recorder, String unit, int format) {
        // Full-screen formats hand back a LoadedAd, so its unit and custom targeting can be read
        // directly.
        LoadedAd ad = (LoadedAd) recorder.ad;
        assertEquals(unit, ad.getAdUnitId());
        // The format codes these tests expect are splash 2, interstitial 3, rewarded 4 and
        // rewarded interstitial 6.
        assertEquals(String.valueOf(format), ad.getCustomTargeting().getString("ba_format"));
        // Checks that the first bid request named this same unit, so the targeting came from a bid
        // made for this load.
        assertEquals(server.getBidRequests().get(0).optJSONObject("imp").optString("unit_id"), unit);
    }

    @Test
    public void interstitialLoadsWithTheTopBidsTargeting() {
        assertLoadedWithBid(load(l -> BeesSdk.loadInterstitialAd(context, "unit/interstitial", l)), "unit/interstitial", 3);
    }

    @Test
    public void rewardedLoadsWithTheTopBidsTargeting() {
        assertLoadedWithBid(load(l -> BeesSdk.loadRewardedAd(context, "unit/rewarded", l)), "unit/rewarded", 4);
    }

    @Test
    public void rewardedInterstitialLoadsWithTheTopBidsTargeting() {
        assertLoadedWithBid(load(l -> BeesSdk.loadRewardedInterstitialAd(context, "unit/ri", l)), "unit/ri", 6);
    }

    @Test
    public void splashLoadsWithTheTopBidsTargeting() {
        assertLoadedWithBid(load(l -> BeesSdk.loadSplashAd(context, "unit/splash", l)), "unit/splash", 2);
    }

    @Test
    public void bannerLoadsWithTheTopBidsTargetingAndReportsItsEvents() {
        LoadRecorder recorder = load(l -> BeesSdk.loadBannerAd(context, "unit/banner", new AdSize(320, 50), l));
        AdManagerAdView view = (AdManagerAdView) recorder.ad;
        // The banner's size reaches the targeting as width x height, so AdSize(320, 50) gives
        // "320x50".
        assertEquals("320x50", view.getCustomTargeting().getString("ba_size"));
        view.performClick();
        view.recordImpression();
        // One click and one impression give four events, with opened and closed reported around
        // the click.
        assertTrue(await(() -> recorder.events.size() == 4));
        assertEquals("[clicked, opened, closed, impression]", recorder.events.toString());
    }

    @Test
    public void aBannerLoaderLoadsAgainInItsView() {
        AdsBannerLoader loader = new AdsBannerLoader(context);
        // A one-element array, because the anonymous listener can only capture an effectively
        // final variable.
        int[] loaded = {0};
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0]++;
            }
        };
        loader.loadAd("unit/banner", new AdSize(320, 50), listener);
        assertTrue(await(() -> loaded[0] == 1));
        // A second loadAd on the same loader must call onAdLoaded again, so the counter has to
        // reach 2.
        loader.loadAd("unit/banner", new AdSize(320, 50), listener);
        assertTrue(await(() -> loaded[0] == 2));
    }

    @Test
    public void anotherAppIdsFailedStartLeavesTheLoadsOnTheConfiguredServer() {
        boolean[] failed = {false};
        // "bad" is not 8 characters long, so this instance fails to start; the test then checks
        // that loads still reach the configured stub server.
        BeesSdk.getInstance(context, "bad").initialize(new OnSdkInitializationListener() {
            @Override
            public void onInitializeSuccess() {
            }

            @Override
            public void onInitializeFailed(SdkError error) {
                failed[0] = true;
            }
        });
        assertTrue(await(() -> failed[0]));
        assertLoadedWithBid(load(l -> BeesSdk.loadInterstitialAd(context, "unit/interstitial", l)), "unit/interstitial", 3);
    }

    @Test
    public void anEmptyAdUnitFailsWithoutAskingTheServer() {
        LoadRecorder recorder = load(l -> BeesSdk.loadInterstitialAd(context, "", l));
        // The empty unit is refused before any network call, so the server's request log stays
        // empty.
        assertEquals("The ad unit id is empty.", recorder.error);
        assertTrue(server.getRequests().isEmpty());
    }

    private JSONObject bidRequestOfALoad() {
        load(l -> BeesSdk.loadInterstitialAd(context, "unit/a", l));
        return server.getBidRequests().get(0);
    }

    @Test
    public void bidRequestHoldsEachFillersPart() {
        // Registers a Play services package and loads the Google ad id, so the request carries a
        // real device id rather than the zeroed one.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);
        ((DeviceServiceImpl) ServiceLocator.getInstance().getService(DeviceService.class)).loadGoogleAdId(context);
        JSONObject request = bidRequestOfALoad();
        assertEquals(appId, request.optString("app_id"));
        JSONObject imp = request.optJSONObject("imp");
        // Expects type 3 (interstitial), the unit, a size of 320x470 and orientation 1, taken from
        // the default portrait screen.
        assertEquals("3 unit/a 320x470 1", imp.optInt("type") + " " + imp.optString("unit_id") + " "
                + imp.optInt("w") + "x" + imp.optInt("h") + " " + imp.optInt("orientation"));
        JSONObject sdk = request.optJSONObject("sdk");
        assertEquals(appId, sdk.optString("app_id"));
        assertEquals("2.5", sdk.optString("app_version"));
        assertEquals(context.getPackageName(), sdk.optString("app_package"));
        assertEquals(BeesSdk.NAME + " " + BeesSdk.VERSION,
                sdk.optJSONObject("ext").optString("source") + " " + sdk.optJSONObject("ext").optString("ver"));
        JSONObject device = request.optJSONObject("device");
        // Expects the os "Android", device type 4 and the screen size, joined the same way as in
        // the assertion above.
        assertEquals("Android 4 320x470", device.optString("os") + " " + device.optInt("device_type") + " "
                + device.optInt("w") + "x" + device.optInt("h"));
        String deviceId = device.optString("device_id");
        // The device id must be neither empty nor the zeroed id used when ids are withheld.
        assertTrue(deviceId, !deviceId.isEmpty() && !deviceId.equals("0000000000000000"));
        assertEquals(StringUtils.md5(deviceId), device.optString("device_id_md5"));
        // The connection type must match what NetworkUtils reports for this context.
        assertEquals(NetworkUtils.getNetworkType(context).value, device.optInt("connection_type"));
        assertEquals(1, device.optInt("ad_tracking_enabled")); // the user has not limited ad tracking
        // Without a stored privacy choice, the request is not flagged under COPPA.
        assertEquals(0, request.optJSONObject("regs").optInt("coppa"));
    }

    @Test
    public void bidRequestOfAChildDirectedAppInLandscapeHasCoppaAndNoDeviceIds() {
        // A stored coppa flag plus a landscape configuration must both show up in the next
        // request.
        context.getSharedPreferences(PrivacySettings.PREFERENCES, 0).edit().putBoolean("coppa", true).commit();
        RuntimeEnvironment.setQualifiers("+land");
        JSONObject request = bidRequestOfALoad();
        // A landscape screen gives orientation 2, where portrait gave 1.
        assertEquals(2, request.optJSONObject("imp").optInt("orientation"));
        assertEquals(1, request.optJSONObject("regs").optInt("coppa"));
        JSONObject device = request.optJSONObject("device");
        // With coppa on, both device ids are sent zeroed.
        assertEquals("0000000000000000", device.optString("device_id"));
        assertEquals("00000000-0000-0000-0000-000000000000", device.optString("advertising_id"));
    }

    @Test
    public void theTopBidIsTheHighestPriceAndTheEarliestOnTies() {
        // The prices are 1, 3, 3 and 2. The two bids at 3 tie, and the earlier one, with k = b,
        // wins over the later one with k = c.
        BidResponse response = new BidResponse("{\"bids\":[{\"price\":1,\"targeting\":{\"k\":\"a\"}},"
                + "{\"price\":3,\"targeting\":{\"k\":\"b\"}},{\"price\":3,\"targeting\":{\"k\":\"c\"}},{\"price\":2}]}");
        assertEquals("b", response.findTopBid().customTargeting.get("k"));
    }

    private void assertLoadsWithoutTargeting() {
        LoadRecorder recorder = load(l -> BeesSdk.loadInterstitialAd(context, "unit/b", l));
        // A load without a usable bid still yields an ad, but one with no custom targeting.
        assertTrue(((LoadedAd) recorder.ad).getCustomTargeting().isEmpty());
    }

    @Test
    public void anUnparsableAnswerStillLoads() {
        // The stub answers this path with a body that does not parse as a bid response, while the
        // load still succeeds.
        AdsTestSupport.putMetaData(context, NetworkRequester.AD_SERVER_URL_KEY, server.getUrl() + "/click");
        assertLoadsWithoutTargeting();
        // The request path shows that /app/rtb is appended to whatever base URL the meta-data
        // holds.
        assertEquals("/click/app/rtb", server.getRequests().get(0));
    }

    @Test
    public void aServerThatDoesNotAnswerStillLoads() {
        // With the server closed, the bid request fails, and the load must go on without
        // targeting.
        server.close();
        assertLoadsWithoutTargeting();
    }

    @Test
    public void withoutABidderTheLoadGoesAheadAlone() {
        ServiceLocator locator = ServiceLocator.getInstance();
        Object bidder = locator.getService(PrebidBidder.class);
        // ServiceLocator is a process-wide singleton, so the bidder is put back in finally;
        // otherwise later tests would run without it.
        locator.services.put(PrebidBidder.class, null);
        try {
            assertLoadsWithoutTargeting();
        } finally {
            locator.services.put(PrebidBidder.class, bidder);
        }
        // With no bidder, no bid request is sent at all.
        assertTrue(server.getRequests().isEmpty());
    }
}
