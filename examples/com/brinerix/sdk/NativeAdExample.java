/*
 * Loads a native ad through BeesSdk and records every listener callback as a string in one list.
 * The ad itself is kept only from the BeesNativeAd success callback, in a one-element array the
 * test reads after waiting. When an ad arrives, its assets are printed and it is laid out in the
 * app's own views and registered with its button as the clickable view. The test then waits for
 * the impression, clicks the button, reads which activity the click started and waits for tracker
 * requests. The server's request log is filtered down to the "/track/" paths.
 */
package com.brinerix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerix.sdk.ad.BeesNativeAd;
import com.brinerix.sdk.listener.BeesNativeAdListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tellevo.ads.core.ad.nativead.CustomNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.adserver.AdServer;

/**
 * The host's part of a custom-format native ad: an app, its manifest pointing the SDK at the
 * stand-in ad server, starts the SDK, loads a native ad, shows it in its own view, keeps that view
 * on screen and clicks its button.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdExample {

    @Test
    public void run() throws Exception {
        try (AdServer server = new AdServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The SDK must be started before loadNativeAd is called.
            String started = AdsTestSupport.startSdk(activity, "12345678", server.getUrl());
            System.out.println("SDK " + started + ", ad server " + server.getUrl());

            List<String> events = new ArrayList<>();
            // A one-element array lets the anonymous listener store the ad, since a captured local
            // variable must stay effectively final.
            BeesNativeAd[] loaded = {null};
            BeesSdk.loadNativeAd(activity, "app/home/native", new BeesNativeAdListener() {
                @Override
                public void onAdLoadSuccess(NativeAd ad) {
                    // The NativeAd overload only logs; it leaves loaded empty, so the display
                    // steps below are skipped in that case.
                    events.add("onAdLoadSuccess(NativeAd)");
                }

                @Override
                public void onAdLoadSuccess(BeesNativeAd ad) {
                    events.add("onAdLoadSuccess(BeesNativeAd)");
                    loaded[0] = ad;
                }

                @Override
                public void onAdLoadFailed(String errorMessage) {
                    events.add("onAdLoadFailed(" + errorMessage + ")");
                }

                @Override
                public void onAdClicked() {
                    events.add("onAdClicked");
                }

                @Override
                public void onAdOpened() {
                    events.add("onAdOpened");
                }

                @Override
                public void onAdClosed() {
                    events.add("onAdClosed");
                }

                @Override
                public void onAdImpression() {
                    events.add("onAdImpression");
                }
            });
            // Ends on the first callback of any kind, so ad may still be null after a failure or a
            // NativeAd result.
            AdsTestSupport.await(() -> !events.isEmpty());
            BeesNativeAd ad = loaded[0];
            if (ad != null) {
                System.out.println("headline: " + ad.getHeadline());
                System.out.println("body: " + ad.getBody());
                System.out.println("advertiser: " + ad.getAdvertiser());
                System.out.println("call to action: " + ad.getCallToAction());
                System.out.println("star rating: " + ad.getStarRating());
                System.out.println("price: " + ad.getPrice());
                // describe reads the image's drawable, so an ad with no icon or image would throw
                // here.
                System.out.println("icon: " + describe(ad.getIcon()));
                System.out.println("image: " + describe(ad.getImage()));

                // The app's own ad layout: the headline and a call-to-action button.
                LinearLayout adView = new LinearLayout(activity);
                TextView headline = new TextView(activity);
                headline.setText(ad.getHeadline());
                adView.addView(headline);
                Button button = new Button(activity);
                button.setText(ad.getCallToAction());
                adView.addView(button);
                FrameLayout root = new FrameLayout(activity);
                // The fixed size gives the ad view a nonzero area inside the content view.
                root.addView(adView, new FrameLayout.LayoutParams(320, 180));
                activity.setContentView(root);
                // Registers the whole layout with the ad and lists the button as the view whose
                // clicks belong to the ad.
                ad.registerView(adView, List.of(button));

                // The click happens only after the impression callback is recorded.
                AdsTestSupport.await(() -> events.contains("onAdImpression"));
                button.performClick();
                // Under Robolectric a started activity is recorded, not launched; this returns the
                // next recorded intent, or null when the click started none.
                Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
                System.out.println("the click opened: " + (opened == null ? null : opened.getAction() + " " + opened.getDataString()));
                // The click tracker goes out on the retry manager's next tick (every ten seconds).
                AdsTestSupport.await(() -> trackerRequests(server).size() == 2);
                AdsTestSupport.await(() -> trackerRequests(server).size() == 2);
            }
            System.out.println("listener events: " + events);
            // Prints the final "/track/" request list, which trackerRequests builds anew on each
            // call.
            System.out.println("tracker requests the ad server saw: " + trackerRequests(server));
            AdsTestSupport.awaitBackground();
        }
    }

    private static String describe(CustomNativeAd.Image image) {
        return image.getUri() + " " + image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight();
    }

    /**
     * Keeps the server's requests whose path starts with "/track/", in the order the server
     * returns them.
     */
    private static List<String> trackerRequests(AdServer server) {
        List<String> trackers = new ArrayList<>();
        for (String request : server.getRequests()) {
            if (request.startsWith("/track/")) trackers.add(request);
        }
        return trackers;
    }
}
