/*
 * Robolectric tests of native ads and their tracking. They cover a plain native fill, a native bid
 * turned into a custom-format ad with downloaded assets, the rules for parsing cached bid markup,
 * impression and click tracking on a registered view, ad expiry, the visibility timer, and the
 * retry manager for tracker URLs. Each test starts the SDK against a fresh stub server, and
 * tearDown waits for background work before closing it. The requests helper counts how often the
 * stub saw an exact path.
 */
package com.brinerix.sdk;

import static com.brinerix.sdk.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ads.core.internal.ImpressionTracker;
import com.ads.core.internal.NativeAdCache;
import com.ads.core.internal.NativeAdListener;
import com.ads.core.internal.NetworkRequester;
import com.ads.core.internal.NetworkRetryManager;
import com.ads.core.internal.RetryItem;
import com.ads.core.internal.RetryTimerTask;
import com.ads.core.internal.TrackerResponseCallback;
import com.ads.core.internal.ViewabilityTracker;
import com.brinerix.sdk.AdsTestSupport.LoadRecorder;
import com.brinerix.sdk.ad.BeesNativeAd;
import com.brinerix.sdk.internal.NativeAdListenerAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tellevo.ads.core.ad.nativead.NativeAdImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.List;

import stubs.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BeesSdkNativeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        AdsTestSupport.putMetaData(context, NetworkRequester.AD_SERVER_URL_KEY, server.getUrl());
        assertTrue(AdsTestSupport.start(context, AdsTestSupport.newAppId()));
    }

    @After
    public void tearDown() {
        AdsTestSupport.awaitBackground();
        server.close();
    }

    /**
     * Loads a native ad for the unit and blocks until the recorder reports an ad or an error.
     */
    private LoadRecorder load(String unit) {
        LoadRecorder recorder = new LoadRecorder();
        BeesSdk.loadNativeAd(context, unit, recorder);
        assertTrue(await(recorder::done));
        return recorder;
    }

    private long requests(String path) {
        // Matches whole paths only, query string included, so the /track URLs below must be
        // spelled out in full.
        return server.getRequests().stream().filter(path::equals).count();
    }

    @Test
    public void aPlainNativeFillLoadsAndReportsItsEvents() {
        // With the server closed, no bid arrives, and the plain native fill is returned with the
        // unit as its headline.
        server.close();
        LoadRecorder recorder = load("native-plain");
        NativeAd ad = (NativeAd) recorder.ad;
        assertEquals("native-plain", ad.getHeadline());
        ad.performClick();
        ad.recordImpression();
        assertTrue(await(() -> recorder.events.size() == 4));
        assertEquals("[clicked, opened, closed, impression]", recorder.events.toString());
    }

    @Test
    public void theNativeBidLoadsAsACustomFormatAdWithItsAssets() {
        BeesNativeAd ad = (BeesNativeAd) load("native-unit").ad;
        // The bid request for a native load carries format type 5.
        assertEquals(5, server.getBidRequests().get(0).optJSONObject("imp").optInt("type"));
        assertEquals("native-unit", ad.getHeadline());
        assertTrue(ad.getBody(), ad.getBody().startsWith("An ad of unit native-unit for app "));
        // Expects the server URL as advertiser, "Open" as call to action, a rating of 4.75 and a
        // price of 1.75 USD.
        assertEquals(server.getUrl() + " Open 4.75 1.75 USD",
                ad.getAdvertiser() + " " + ad.getCallToAction() + " " + ad.getStarRating() + " " + ad.getPrice());
        // The icon and image are real bitmaps fetched from the stub, 64 wide and 180 high.
        assertEquals(64, ((BitmapDrawable) ad.getIcon().getDrawable()).getBitmap().getWidth());
        assertEquals(180, ((BitmapDrawable) ad.getImage().getDrawable()).getBitmap().getHeight());
        // The icon URL is fetched exactly once.
        assertEquals(1, requests("/img/64x64.png"));
        // A completed load leaves no entry behind in the native ad cache.
        assertTrue(NativeAdCache.INSTANCE.nativeAdCache.isEmpty());
    }

    /**
     * Parses the markup as the cached bid of a custom format ad.
     */
    private LoadRecorder parse(String bid) {
        LoadRecorder recorder = new LoadRecorder();
        // A null bid maps to an id that was never saved, so the lookup finds nothing.
        String cacheId = bid == null ? "wgt_none" : NativeAdCache.INSTANCE.saveAdId(bid);
        shadowOf(Looper.getMainLooper()).idle(); // the Google load answers later
        // The asset lookup returns the same cache id whatever asset is asked for.
        new NativeAdListener("u", new NativeAdListenerAdapter(recorder)).parseCustomFormatAd(asset -> cacheId);
        assertTrue(await(recorder::done));
        return recorder;
    }

    @Test
    public void markupParseRules() {
        // The markup has an empty title, a type 4 data asset whose value is not a number, an event
        // tracker carrying the price macro and one impression tracker.
        String markup = "{\"native\":{\"assets\":[{\"title\":{\"text\":\"\"}},{\"data\":{\"type\":4,\"value\":\"many\"}}],"
                + "\"eventtrackers\":[{\"url\":\"http://e/${AUCTION_PRICE}\"}],\"imptrackers\":[\"http://i\"]}}";
        BeesNativeAd ad = (BeesNativeAd) parse("{\"cpm\":\"2\",\"expiry\":60,\"adm\":" + org.json.JSONObject.quote(markup) + "}").ad;
        NativeAdImpl impl = (NativeAdImpl) ad.nativeAd;
        assertEquals("[http://e/2]", impl.trackerUrls.toString());
        // An empty title gives no headline, and a non-numeric type 4 value gives no star rating.
        assertNull(ad.getHeadline());
        assertNull(ad.getStarRating());
        // With no icon asset, the icon is a gray shape placeholder.
        ShapeDrawable placeholder = (ShapeDrawable) ad.getIcon().getDrawable();
        assertEquals(Color.GRAY, placeholder.getPaint().getColor());
        // A bid without an expiry still parses into an ad.
        assertTrue(parse("{\"cpm\":\"2\",\"adm\":" + org.json.JSONObject.quote(markup) + "}").ad instanceof BeesNativeAd);
        // A bid without adm, or no cached bid at all, fails with "No fill."
        assertEquals("No fill.", parse("{\"cpm\":\"2\",\"expiry\":60}").error);
        assertEquals("No fill.", parse(null).error);
    }

    /**
     * An activity showing a 320x180 ad view with a button in it.
     */
    private LinearLayout showAdView(Activity activity) {
        LinearLayout adView = new LinearLayout(activity);
        adView.addView(new Button(activity));
        FrameLayout root = new FrameLayout(activity);
        // The ad view is given a fixed 320x180 size so the visibility checks see a laid-out view.
        root.addView(adView, new FrameLayout.LayoutParams(320, 180));
        activity.setContentView(root);
        // Idling the main looper lets layout run before the view is used.
        shadowOf(Looper.getMainLooper()).idle();
        return adView;
    }

    @Test
    public void aRegisteredViewTracksItsImpressionOnceAndItsClicks() {
        LoadRecorder recorder = load("native-unit");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout adView = showAdView(activity);
        ((BeesNativeAd) recorder.ad).registerView(adView, List.of(adView.getChildAt(0)));
        // Tracker URLs carry the unit and the winning price.
        String imp = "/track/imp?unit=native-unit&price=1.75";
        assertTrue(await(() -> recorder.events.contains("impression")));
        assertEquals(1, requests(imp));

        adView.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.getUrl() + "/click?unit=native-unit&price=1.75", intent.getDataString());
        String click = "/track/click?unit=native-unit&price=1.75";
        // Waits a second time if the first wait runs out, as the tracker request may only go out
        // on a later tick of the retry timer.
        assertTrue(await(() -> requests(click) == 1) || await(() -> requests(click) == 1));
        // The impression is heard once before the click, and the click adds clicked and opened.
        assertEquals("[impression, clicked, opened]", recorder.events.toString());
        // Clicking must not send the impression again.
        assertEquals(1, requests(imp));
    }

    @Test
    public void anExpiredAdNoLongerOpensItsClickUrl() {
        LoadRecorder recorder = load("native-unit");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout adView = showAdView(activity);
        adView.setVisibility(View.INVISIBLE); // no impression tracking left running after the test
        ((BeesNativeAd) recorder.ad).registerView(adView, List.of(adView.getChildAt(0)));
        // Saves an entry that expires after EXPIRY_SECONDS, then advances the looper by that time
        // to show that expired entries are dropped.
        String cacheId = NativeAdCache.INSTANCE.saveAdId("{\"expiry\":" + AdServer.EXPIRY_SECONDS + "}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AdServer.EXPIRY_SECONDS));
        assertFalse(NativeAdCache.INSTANCE.nativeAdCache.containsKey(cacheId));
        adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the ad has expired, a click starts no activity and reports no event.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(recorder.events.contains("clicked"));
    }

    @Test
    public void anInvisibleTickResetsTheVisibilityTimer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout adView = showAdView(activity);
        ViewabilityTracker viewability = new ViewabilityTracker(adView);
        // The scheduler is stopped, so the test drives visibilityTask one tick at a time.
        viewability.scheduler.shutdownNow();
        ImpressionTracker tracker = new ImpressionTracker(activity, server.getUrl() + "/track/imp", viewability, null);
        // The tracker's timer is added directly, so each tick checks it against the ad view.
        viewability.trackedItems.add(tracker.visibilityTimer);
        // The invisible tick restarts the count. The three visible ticks after it do not start
        // tracking, but a fourth one does.
        for (int visibility : new int[] {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE,
                View.VISIBLE, View.VISIBLE}) {
            adView.setVisibility(visibility);
            viewability.visibilityTask.run();
        }
        assertFalse(tracker.trackingStarted);
        viewability.visibilityTask.run();
        assertTrue(tracker.trackingStarted);
        // The retry manager's timer may be between two ticks, ten seconds apart.
        assertTrue(await(() -> requests("/track/imp") == 1) || await(() -> requests("/track/imp") == 1));
    }

    @Test
    public void aFailingTrackerIsTriedThreeTimesThenDropped() {
        NetworkRetryManager manager = new NetworkRetryManager();
        // The stub has no such image, so every try of this item fails.
        RetryItem item = new RetryItem(server.getUrl() + "/img/none");
        manager.retryQueue.add(item);
        RetryTimerTask task = new RetryTimerTask(manager, new WeakReference<>(context));
        // A try that fails before the timer's loop ends is tried again in the same run, so the
        // runs go on until the third try has failed.
        while (item.retryCount < 3) {
            task.run();
            // Waits until the failed try is queued again or the item has used its three tries.
            assertTrue(await(() -> !manager.retryQueue.isEmpty() || item.retryCount == 3));
        }
        // One more run finds the item spent and leaves the queue empty.
        task.run();
        // The URL was requested exactly three times, once per try.
        assertEquals(3, requests("/img/none"));
        assertTrue(manager.retryQueue.isEmpty());
    }

    @Test
    public void anImpressionIsHeardOnceWhenASecondTrackerSucceedsWhileItIsHeard() throws Exception {
        NetworkRetryManager manager = new NetworkRetryManager();
        RetryTimerTask task = new RetryTimerTask(manager, new WeakReference<>(context));
        int[] calls = {0};
        manager.impressionListener = () -> {
            // Only the first call starts the second tracker; any further call is counted and
            // returns.
            if (++calls[0] > 1) return;
            // Another tracker's response succeeds on its own thread while this listener still runs.
            Thread second = new Thread(() -> new TrackerResponseCallback(task, new RetryItem("b")).onSuccess(""));
            second.start();
            try {
                // Joining makes the second tracker's success finish while the first call to the
                // listener is still running.
                second.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        };
        new TrackerResponseCallback(task, new RetryItem("a")).onSuccess("");
        // The listener ran once even though two trackers succeeded.
        assertEquals(1, calls[0]);
    }
}
