/*
 * Loads five ad formats through BeesSdk's static calls against a local ad server, first with units
 * under "/app/home" and then with empty units, printing each outcome and the custom targeting of
 * each loaded ad. Each load gets a LoadRecorder as its listener; load waits until the recorder
 * reports done, then reads either its error or its ad. A loaded banner is also placed on screen,
 * given an impression and clicked. The bid requests the server received are counted and the first
 * is printed at the end. startSdk must run before any load.
 */
package com.brinerix.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.brinerix.sdk.AdsTestSupport.LoadRecorder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadedAd;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;
import java.util.function.Consumer;

import stubs.adserver.AdServer;

/**
 * The host's part of the five loads: an app, its manifest pointing the SDK at the stand-in ad
 * server, starts the SDK and loads an interstitial, a rewarded, a rewarded interstitial, a splash and
 * a banner ad, each with a valid and an empty ad unit.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsLoadExample {

    @Test
    public void run() throws Exception {
        try (AdServer server = new AdServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The returned string is only printed; the SDK has to be started here before the first
            // load.
            String started = AdsTestSupport.startSdk(activity, "12345678", server.getUrl());
            System.out.println("SDK " + started + ", ad server " + server.getUrl());

            // With the empty base, unit() returns "" for every format, so the second pass requests
            // every format with an empty unit.
            for (String base : new String[] {"/app/home", ""}) {
                load("interstitial", unit(base, "interstitial"), l -> BeesSdk.loadInterstitialAd(activity, unit(base, "interstitial"), l));
                load("rewarded", unit(base, "rewarded"), l -> BeesSdk.loadRewardedAd(activity, unit(base, "rewarded"), l));
                load("rewarded interstitial", unit(base, "ri"), l -> BeesSdk.loadRewardedInterstitialAd(activity, unit(base, "ri"), l));
                load("splash", unit(base, "splash"), l -> BeesSdk.loadSplashAd(activity, unit(base, "splash"), l));
                LoadRecorder banner = load("banner", unit(base, "banner"), l -> BeesSdk.loadBannerAd(activity, unit(base, "banner"), new AdSize(320, 50), l));
                // A failed banner load leaves ad null, so the impression and click steps are
                // skipped.
                if (banner.ad != null) {
                    AdManagerAdView view = (AdManagerAdView) banner.ad;
                    activity.setContentView(view);
                    view.recordImpression();
                    view.performClick();
                    // Waits until the recorder holds four events in total, a count that includes
                    // the events from the load itself.
                    AdsTestSupport.await(() -> banner.events.size() == 4);
                    System.out.println("  banner events: " + banner.events);
                }
            }
            System.out.println("bid requests the ad server got: " + server.getBidRequests().size());
            // get(0) throws if the server received no bid request at all.
            System.out.println("the first one: " + server.getBidRequests().get(0).toString(2));
            AdsTestSupport.awaitBackground();
        }
    }

    private static String unit(String base, String format) {
        // For example ("/app/home", "rewarded") gives "/app/home/rewarded", while an empty base
        // gives "" whatever the format.
        return base.isEmpty() ? "" : base + "/" + format;
    }

    /**
     * Creates the recorder, hands it to the caller's load call, blocks until done, and prints
     * either the failure message or the ad class with its targeting.
     */
    private static LoadRecorder load(String format, String unit, Consumer<LoadRecorder> load) {
        LoadRecorder listener = new LoadRecorder();
        load.accept(listener);
        AdsTestSupport.await(listener::done);
        if (listener.ad == null) {
            System.out.println(format + " \"" + unit + "\": onAdLoadFailed(" + listener.error + ")");
            return listener;
        }
        // Full-screen formats arrive as LoadedAd; anything else is cast to AdManagerAdView, which
        // a type other than these two would fail.
        Bundle targeting = listener.ad instanceof LoadedAd ? ((LoadedAd) listener.ad).getCustomTargeting()
                : ((AdManagerAdView) listener.ad).getCustomTargeting();
        // A TreeMap sorts the targeting keys, so the printed order does not depend on the Bundle's
        // iteration order.
        TreeMap<String, Object> values = new TreeMap<>();
        for (String key : targeting.keySet()) {
            values.put(key, targeting.get(key));
        }
        System.out.println(format + " \"" + unit + "\": onAdLoadSuccess(" + listener.ad.getClass().getSimpleName() + "), targeting " + values);
        return listener;
    }
}
