/*
 * Robolectric tests of the video ad path. Setup starts an SDK against a fresh local AdServer. Some
 * tests load through BeesMediaVideo into the test VideoPlayer and drive playback by advancing the
 * main looper's clock. Others call AdsVideoLoader.loadAd directly, to check the prebid request it
 * sends and the targeting map it answers. They also check that it answers null for each early exit
 * and for a failed request.
 */
package com.brinerix.sdk;

import static com.brinerix.sdk.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ads.core.internal.AppContextHolder;
import com.ads.core.internal.NetworkRequester;
import com.brinerix.sdk.media.BeesMediaVideo;
import com.tellevo.ads.core.loader.AdsVideoLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.Map;

import stubs.adserver.AdServer;
import stubs.videoplayer.VideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class BeesMediaVideoTest {
    /**
     * The tag's iu value names the ad unit. Its other query parameters, sz and vpos, go into the
     * bid's ext, as the prebid test checks.
     */
    private static final String TAG = "https://ads.test/video?iu=/1/video&sz=640x480&vpos=preroll";
    private final Context context = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        AdsTestSupport.putMetaData(context, NetworkRequester.AD_SERVER_URL_KEY, server.getUrl());
        // The server address must be in the meta-data before the start, and each test starts its
        // own SDK with a fresh app id.
        assertTrue(AdsTestSupport.start(context, AdsTestSupport.newAppId()));
    }

    @After
    public void tearDown() {
        AdsTestSupport.awaitBackground();
        server.close();
    }

    /**
     * Advances the main looper's clock by the given time, running everything posted that falls due
     * within it.
     */
    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aVideoAdLoadsWithTheTagsTargetingAndPlaysToTheEnd() {
        BeesMediaVideo video = new BeesMediaVideo.Builder(context, "/1/video").setVideoMute(false).setTimeout(8).build();
        VideoAdRecorder recorder = new VideoAdRecorder();
        video.setAdListener(recorder);
        FrameLayout container = new FrameLayout(context);
        assertFalse(video.isReady());
        video.loadAd(container, TAG);
        assertTrue(await(video::isReady));
        // The test player's ad exposes the tag and targeting that prepare received.
        VideoPlayer.VideoAd ad = (VideoPlayer.VideoAd) video.mediaVideo.player.ad;
        assertEquals(TAG, ad.tag);
        // This matches the imp.type 6 that the video prebid sends.
        assertEquals("6", ad.targeting.get("ba_format"));
        video.start();
        // Two seconds of play and three seconds paused: progress goes on from 3000 after resume,
        // so no time counts while paused. Three more seconds reach the 5000 ms end and completion.
        play(2_000);
        video.pause();
        play(3_000);
        video.resume();
        play(3_000);
        assertEquals("[loaded /1/video, content pause, displayed, started, 1000/5000, 2000/5000, pause, resume,"
                + " 3000/5000, 4000/5000, 5000/5000, completed, hidden, content resume]", recorder.events.toString());
        // After completion the ad has removed its views from the container.
        assertEquals(0, container.getChildCount());
        video.destroy();
        assertFalse(video.isReady());
    }

    @Test
    public void aTagWithoutIuAnsweredBeforeTheAdLoadedStillGetsReadyWithoutTargeting() {
        BeesMediaVideo video = new BeesMediaVideo.Builder(context, "/1/video").build();
        String tag = "https://ads.test/video?sz=640x480";
        video.loadAd(new FrameLayout(context), tag);
        assertTrue(await(video::isReady));
        VideoPlayer.VideoAd ad = (VideoPlayer.VideoAd) video.mediaVideo.player.ad;
        assertEquals(tag, ad.tag);
        assertNull(ad.targeting);
    }

    @Test
    public void anEmptyAdUnitFailsToLoadAndNeverGetsReady() {
        BeesMediaVideo video = new BeesMediaVideo.Builder(context, "").build();
        VideoAdRecorder recorder = new VideoAdRecorder();
        video.setAdListener(recorder);
        video.loadAd(new FrameLayout(context), TAG);
        // Waits for the first event, then drains background work and the looper, so any later
        // event would also show in the list.
        assertTrue(await(() -> !recorder.events.isEmpty()));
        AdsTestSupport.awaitBackground();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[load failed 1001 Ad unit id is missing]", recorder.events.toString());
        assertFalse(video.isReady());
    }

    private Map<String, Object> prebid(Context context, String tag) {
        // answer[1] marks that the callback ran, because a null in answer[0] cannot tell a null
        // targeting from no answer yet.
        Object[] answer = {null, null};
        new AdsVideoLoader().loadAd(context, tag, targeting -> {
            answer[0] = targeting;
            answer[1] = "answered";
        });
        assertTrue(await(() -> answer[1] != null));
        return (Map<String, Object>) answer[0];
    }

    @Test
    public void theVideoPrebidSendsTheTagsUnitAndParametersAndAnswersTheTopBidsTargeting() {
        // A null context is passed here, so the loader uses the context the started SDK holds; the
        // next test clears that holder.
        Map<String, Object> targeting = prebid(null, TAG);
        JSONObject imp = server.getBidRequests().get(0).optJSONObject("imp");
        assertEquals("6 /1/video {\"sz\":\"640x480\",\"vpos\":\"preroll\"}",
                imp.optInt("type") + " " + imp.optString("unit_id") + " " + imp.optJSONObject("ext"));
        assertEquals("6", targeting.get("ba_format"));
        // ba_size is the imp's width and height joined by x.
        assertEquals(imp.optInt("w") + "x" + imp.optInt("h"), targeting.get("ba_size"));
    }

    @Test
    public void everyEarlyExitAndAFailedPrebidAnswerNull() {
        assertNull(prebid(context, ""));
        assertNull(prebid(context, "https://ads.test/video?sz=640x480"));
        assertNull(prebid(context, "https://ads.test/video?iu=&sz=640x480"));
        WeakReference<Context> started = AppContextHolder.contextRef;
        // Clearing the holder takes away the fallback context, so the null context argument has
        // nothing to use. The finally block restores the holder for later tests.
        AppContextHolder.contextRef = null;
        try {
            assertNull(prebid(null, TAG));
        } finally {
            AppContextHolder.contextRef = started;
        }
        // None of the early exits reached the server. Only after the server is closed does a real
        // request fail, and that answers null too.
        assertTrue(server.getRequests().isEmpty());
        server.close();
        assertNull(prebid(context, TAG));
    }
}
