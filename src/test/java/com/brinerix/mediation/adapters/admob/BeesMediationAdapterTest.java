/*
 * Robolectric tests of the adapter's load and show paths against a local AdServer. Each test puts
 * a fresh server address and app id into the app's meta-data, calls one load method with
 * MediationHost as the callback, then runs the main looper until the host has recorded enough
 * events. It then compares those events by position. The bid request the server recorded shows
 * which format number each load sent.
 */
package com.brinerix.mediation.adapters.admob;

import static com.brinerix.sdk.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.core.internal.NetworkRequester;
import com.brinerix.mediation.adapters.admob.internal.CustomNativeMediationAd;
import com.brinerix.mediation.adapters.admob.internal.NativeMediationAd;
import com.brinerix.sdk.AdsTestSupport;
import com.brinerix.sdk.BeesSdkSettings;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BeesMediationAdapterTest {
    /**
     * JUnit builds a new test instance for each test method, so the adapter and host events never
     * carry over between tests.
     */
    private final BeesMediationAdapter adapter = new BeesMediationAdapter();
    private final MediationHost host = new MediationHost();
    private Activity activity;
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app id and server address go in as manifest meta-data before any load.
        // aFailedSdkStartFailsTheLoadWithItsError overwrites the app id entry to make the start
        // fail.
        AdsTestSupport.putMetaData(activity, BeesSdkSettings.DEFAULT_APP_ID_KEY, AdsTestSupport.newAppId());
        AdsTestSupport.putMetaData(activity, NetworkRequester.AD_SERVER_URL_KEY, server.getUrl());
    }

    @After
    public void tearDown() {
        // Pool work is drained before the server closes, so requests still in flight reach an open
        // server.
        AdsTestSupport.awaitBackground();
        server.close();
    }

    /**
     * Puts the unit id under the key "parameter", the key every load reads; the empty-string case
     * uses this too.
     */
    private Bundle parameter(String unit) {
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", unit);
        return serverParameters;
    }

    /**
     * The two calls allow up to twenty seconds in total, and the assertion message shows the
     * events seen so far.
     */
    private void awaitEvents(int count) {
        // A custom format ad's impression tracker may wait for the retry manager's next tick, ten seconds apart.
        assertTrue(host.events.toString(), await(() -> host.events.size() >= count) || await(() -> host.events.size() >= count));
    }

    /**
     * First checks that the load succeeded, then runs the show action and expects exactly the
     * given events after onSuccess, in order. For app open the whole list must be onSuccess,
     * onAdOpened, reportAdImpression and onAdClosed, four in all.
     */
    private void assertShows(Runnable show, String... events) {
        awaitEvents(1);
        assertEquals("onSuccess", host.events.get(0));
        show.run();
        awaitEvents(events.length + 1);
        assertEquals(List.of(events), host.events.subList(1, host.events.size()));
    }

    /**
     * The loaded ad shows once with the reward, and a second show finds no ad.
     */
    private void assertRewardedShowsOnce(int format) {
        // onSuccess plus four show events fill indices 0 to 4, so the failure of the second show
        // lands at index 5 with code 102.
        awaitEvents(1);
        MediationRewardedAd ad = (MediationRewardedAd) host.ad;
        assertShows(() -> ad.showAd(activity), "onAdOpened", "reportAdImpression", "onUserEarnedReward", "onAdClosed");
        ad.showAd(activity);
        assertEquals("onAdFailedToShow 102", host.events.get(5));
        // The first bid request's imp.type must equal the number the caller passes: 4 for
        // rewarded, 6 for rewarded interstitial.
        assertEquals(format, server.getBidRequests().get(0).optJSONObject("imp").optInt("type"));
    }

    @Test
    public void rewardedLoadsAndShowsOnce() {
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameter("unit/rewarded"), new Bundle(), true), host);
        assertRewardedShowsOnce(4);
    }

    @Test
    public void rewardedInterstitialLoadsAndShowsOnce() {
        adapter.loadRewardedInterstitialAd(new MediationRewardedAdConfiguration(activity, parameter("unit/ri"), new Bundle(), true), host);
        assertRewardedShowsOnce(6);
    }

    @Test
    public void appOpenLoadsAndShows() {
        adapter.loadAppOpenAd(new MediationAppOpenAdConfiguration(activity, parameter("unit/splash"), new Bundle(), true), host);
        assertShows(() -> ((MediationAppOpenAd) host.ad).showAd(activity), "onAdOpened", "reportAdImpression", "onAdClosed");
        ((MediationAppOpenAd) host.ad).showAd(activity);
        // Three show events after onSuccess put the repeated show's failure at index 4; the bid
        // request then sends format 2 for app open.
        assertEquals("onAdFailedToShow 102", host.events.get(4));
        assertEquals(2, server.getBidRequests().get(0).optJSONObject("imp").optInt("type"));
    }

    @Test
    public void googleNativeAdMapsItsAssetsAndReportsItsEvents() {
        // No native bid from the ad server: Google Mobile Ads fills the request with its own native ad.
        server.close();
        adapter.loadNativeAd(new MediationNativeAdConfiguration(activity, parameter("unit/native"), new Bundle(), true), host);
        awaitEvents(1);
        NativeMediationAd ad = (NativeMediationAd) host.ad;
        assertEquals("unit/native", ad.getHeadline());
        TextView headline = new TextView(activity);
        // The impression and then a click must report reportAdImpression, reportAdClicked,
        // onAdOpened and onAdClosed, in that order, all through the host.
        assertShows(() -> {
            ad.recordImpression();
            ad.handleClick(headline);
        }, "reportAdImpression", "reportAdClicked", "onAdOpened", "onAdClosed");
    }

    @Test
    public void customFormatAdOfTheServersBidTracksItsOwnImpressionAndClicksOnTheHostsViews() {
        // The server stays open here, so its bid drives the load and the host receives a
        // CustomNativeMediationAd.
        adapter.loadNativeAd(new MediationNativeAdConfiguration(activity, parameter("unit-native"), new Bundle(), true), host);
        awaitEvents(1);
        CustomNativeMediationAd ad = (CustomNativeMediationAd) host.ad;
        // One joined string checks the headline, the price, the icon's width and that both
        // override flags are true.
        assertEquals("unit-native 1.75 USD 64 true true", ad.getHeadline() + " " + ad.getPrice() + " "
                + ad.getIcon().getDrawable().getIntrinsicWidth() + " " + ad.getOverrideClickHandling() + " "
                + ad.getOverrideImpressionRecording());
        LinearLayout adView = new LinearLayout(activity);
        TextView headline = new TextView(activity);
        adView.addView(headline);
        FrameLayout root = new FrameLayout(activity);
        // The ad view is attached to the activity's content with a 320x180 size before trackViews,
        // the setup under which the impression is expected.
        root.addView(adView, new FrameLayout.LayoutParams(320, 180));
        activity.setContentView(root);
        assertShows(() -> ad.trackViews(adView, Map.of("headline", headline), Map.of()), "reportAdImpression");
        // A click on the registered headline view must add reportAdClicked and onAdOpened after
        // the impression, as events 2 and 3.
        headline.performClick();
        awaitEvents(4);
        assertEquals(List.of("reportAdClicked", "onAdOpened"), host.events.subList(2, 4));
    }

    @Test
    public void eachFormatFailsWithoutTheParameter() {
        Bundle none = new Bundle();
        adapter.loadNativeAd(new MediationNativeAdConfiguration(activity, none, none, false), host);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, none, none, false), host);
        // An empty unit id fails the same way as a missing one.
        adapter.loadRewardedInterstitialAd(new MediationRewardedAdConfiguration(activity, parameter(""), none, false), host);
        adapter.loadAppOpenAd(new MediationAppOpenAdConfiguration(activity, none, none, false), host);
        // The count is checked with no wait, so all four failures must be reported before each
        // load call returns, and the server sees no request.
        assertEquals(4, host.events.size());
        assertTrue(host.events.stream().allMatch(e -> e.startsWith("onFailure 101 ")));
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void aFailedSdkStartFailsTheLoadWithItsError() {
        // Dropping the first digit leaves 7 characters, so the SDK start fails and the load
        // reports that start error with code 2002.
        AdsTestSupport.putMetaData(activity, BeesSdkSettings.DEFAULT_APP_ID_KEY, AdsTestSupport.newAppId().substring(1));
        adapter.loadAppOpenAd(new MediationAppOpenAdConfiguration(activity, parameter("unit/splash"), new Bundle(), true), host);
        awaitEvents(1);
        assertEquals("onFailure 2002 The app id must be 8 characters long", host.events.get(0));
    }

    @Test
    public void showingALoadedAdNeedsAnActivity() {
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameter("unit/rewarded"), new Bundle(), true), host);
        awaitEvents(1);
        ((MediationRewardedAd) host.ad).showAd(activity.getApplicationContext());
        // Showing with the application context instead of an activity gives code 103 and adds no
        // show events.
        assertEquals(List.of("onSuccess", "onAdFailedToShow 103"), host.events);
    }
}
