/*
 * Drives the mediation adapter the way a Google Mobile Ads host would: it writes the app id and
 * the local ad server URL into manifest metadata, creates the adapter by class name and
 * initializes it, then loads rewarded, rewarded interstitial, app open and native ads. Each load
 * gets a fresh MediationHost, whose events list and ad field the load and show helpers read. load
 * waits for the first callback, and show waits for a given number of new callbacks after a show
 * action. The native request runs twice, once with the server up and once after closing it.
 * Metadata comes first, then initialize, then each load before its show.
 */
package com.brinerix.mediation.adapters.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.core.internal.NetworkRequester;
import com.brinerix.mediation.adapters.admob.internal.NativeMediationAd;
import com.brinerix.sdk.AdsTestSupport;
import com.brinerix.sdk.BeesSdkSettings;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import stubs.adserver.AdServer;

/**
 * Google Mobile Ads' part: an app whose manifest points the Bees SDK at the stand-in ad server;
 * the host creates the adapter by its class name, starts it, and loads each format with the ad
 * unit in the server parameter "parameter", shows what loaded and prints every callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdapterExample {

    @Test
    public void run() throws Exception {
        // try-with-resources closes the server when the run ends, also when a step throws.
        try (AdServer server = new AdServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // <meta-data android:name="com.brinerix.sdk.APP_ID" android:value="12345678"/>
            // <meta-data android:name="com.brinerix.sdk.AD_SERVER_URL" android:value="http://127.0.0.1:..."/>
            AdsTestSupport.putMetaData(activity, BeesSdkSettings.DEFAULT_APP_ID_KEY, "12345678");
            // Both metadata values are written before the adapter exists, so every later step
            // finds them in the manifest metadata.
            AdsTestSupport.putMetaData(activity, NetworkRequester.AD_SERVER_URL_KEY, server.getUrl());

            // The adapter is created from its class name through its no-argument constructor; a
            // missing class or constructor throws and ends the run.
            BeesMediationAdapter adapter = (BeesMediationAdapter) Class
                    .forName("com.brinerix.mediation.adapters.admob.BeesMediationAdapter").getDeclaredConstructor().newInstance();
            System.out.println("adapter " + adapter.getVersionInfo() + ", SDK " + adapter.getSDKVersionInfo());
            // An empty configuration list is passed; the lambda only prints the success callback.
            adapter.initialize(activity, () -> System.out.println("initialize: onInitializationSucceeded"), List.of());

            // The empty string is requested like a real unit, so the run also prints what a load
            // with no unit reports.
            for (String unit : new String[] {"/app/home/rewarded", ""}) {
                MediationHost host = load("rewarded", unit, h -> adapter.loadRewardedAd(
                        new MediationRewardedAdConfiguration(activity, parameter(unit), new Bundle(), true), h));
                // A rewarded ad is shown only when the load produced one; show then blocks until 4
                // more events are recorded.
                if (host.ad != null) show("rewarded", host, 4, () -> ((MediationRewardedAd) host.ad).showAd(activity));
            }
            MediationHost rewardedInterstitial = load("rewarded interstitial", "/app/home/ri", h -> adapter.loadRewardedInterstitialAd(
                    new MediationRewardedAdConfiguration(activity, parameter("/app/home/ri"), new Bundle(), true), h));
            show("rewarded interstitial", rewardedInterstitial, 4, () -> ((MediationRewardedAd) rewardedInterstitial.ad).showAd(activity));
            // The same ad object is shown a second time, and this time a single new event ends the
            // wait.
            show("rewarded interstitial, again", rewardedInterstitial, 1, () -> ((MediationRewardedAd) rewardedInterstitial.ad).showAd(activity));
            MediationHost appOpen = load("app open", "/app/home/splash", h -> adapter.loadAppOpenAd(
                    new MediationAppOpenAdConfiguration(activity, parameter("/app/home/splash"), new Bundle(), true), h));
            show("app open", appOpen, 3, () -> ((MediationAppOpenAd) appOpen.ad).showAd(activity));

            // The ad server's native bid: a custom format ad, shown in the host's own views.
            MediationHost custom = loadNative(adapter, activity, "/app/home/native");
            // A failed native load leaves ad null, so the view setup is skipped.
            if (custom.ad != null) {
                LinearLayout adView = new LinearLayout(activity);
                TextView headline = new TextView(activity);
                headline.setText(((UnifiedNativeAdMapper) custom.ad).getHeadline());
                adView.addView(headline);
                FrameLayout root = new FrameLayout(activity);
                // The fixed 320 by 180 size gives the ad view a nonzero area on screen.
                root.addView(adView, new FrameLayout.LayoutParams(320, 180));
                activity.setContentView(root);
                // trackViews maps the headline view as the "headline" asset, with no non-clickable
                // views.
                show("native", custom, 1, () -> ((UnifiedNativeAdMapper) custom.ad)
                        .trackViews(adView, Map.of("headline", headline), Map.<String, View>of()));
                // Clicking the registered headline needs two further events before the wait ends.
                show("native, clicked", custom, 2, headline::performClick);
            }
            // No bid from the ad server: Google's own native ad fills the request.
            server.close();
            // The server was closed one line above, so this request for the same unit gets no bid
            // from it.
            MediationHost google = loadNative(adapter, activity, "/app/home/native");
            // instanceof, not a null check, picks only the NativeMediationAd case; a null ad also
            // fails the test, so nothing runs.
            if (google.ad instanceof NativeMediationAd) {
                // The host records the impression and handles the tap itself, through the mapper.
                TextView headline = new TextView(activity);
                // Impression and click are both driven by the host through the mapper, and four
                // events are awaited for the pair.
                show("native", google, 4, () -> {
                    ((UnifiedNativeAdMapper) google.ad).recordImpression();
                    ((UnifiedNativeAdMapper) google.ad).handleClick(headline);
                });
            }
            // Waits for the SDK's background work to finish before the try block closes the
            // server.
            AdsTestSupport.awaitBackground();
        }
    }

    /**
     * Puts the unit under the key "parameter" in the server parameters that each configuration
     * passes to the adapter.
     */
    private static Bundle parameter(String unit) {
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", unit);
        return serverParameters;
    }

    /**
     * Loads a native ad and prints the mapper's assets; the icon's URI is read only when an icon
     * exists, so a missing icon prints null.
     */
    private static MediationHost loadNative(BeesMediationAdapter adapter, Activity activity, String unit) {
        MediationHost host = load("native", unit, h -> adapter.loadNativeAd(
                new MediationNativeAdConfiguration(activity, parameter(unit), new Bundle(), true), h));
        if (host.ad != null) {
            UnifiedNativeAdMapper mapper = (UnifiedNativeAdMapper) host.ad;
            System.out.println("  " + mapper.getClass().getSimpleName() + ": headline " + mapper.getHeadline() + ", body "
                    + mapper.getBody() + ", call to action " + mapper.getCallToAction() + ", advertiser " + mapper.getAdvertiser()
                    + ", price " + mapper.getPrice() + ", star rating " + mapper.getStarRating() + ", icon " + (mapper.getIcon() == null ? null : mapper.getIcon().getUri()));
        }
        return host;
    }

    /**
     * The host is handed to the caller's lambda as the load callback, then the method blocks until
     * it holds at least one event and prints the events plus the ad's class when one loaded.
     */
    private static MediationHost load(String format, String unit, Consumer<MediationHost> load) {
        MediationHost host = new MediationHost();
        load.accept(host);
        AdsTestSupport.await(() -> !host.events.isEmpty());
        System.out.println(format + " \"" + unit + "\": " + host.events
                + (host.ad == null ? "" : " with " + host.ad.getClass().getSimpleName()));
        return host;
    }

    /**
     * Counts the events before running the action and waits for that many plus the given number;
     * for example with 3 events recorded and events 4, it waits for 7 and prints entries 3 to the
     * end.
     */
    private static void show(String format, MediationHost host, int events, Runnable show) {
        int before = host.events.size();
        show.run();
        AdsTestSupport.await(() -> host.events.size() >= before + events);
        System.out.println("  " + format + " shown: " + host.events.subList(before, host.events.size()));
    }
}
