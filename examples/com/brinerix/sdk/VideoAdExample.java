package com.brinerix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brinerix.sdk.media.BeesMediaVideo;
import com.tellevo.ads.core.loader.AdsVideoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.adserver.AdServer;

/**
 * The host's part of a video ad: an app, started against the stand-in ad server, asks for the video
 * prebid of an ad tag, then builds a video ad, listens to it, loads it into its container with the
 * tag, waits until it is ready, starts, pauses and resumes it and lets it play to the end. The
 * stand-in player plays by the main looper's clock, which the example moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdExample {
    private static final String TAG = "https://ads.test/video?iu=/app/home/video&sz=640x480&vpos=preroll";

    private VideoAdRecorder listener;
    private int printed;

    @Test
    public void run() throws Exception {
        try (AdServer server = new AdServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String started = AdsTestSupport.startSdk(activity, "12345678", server.getUrl());
            System.out.println("SDK " + started + ", ad server " + server.getUrl());

            Object[] targeting = {null, null};
            new AdsVideoLoader().loadAd(activity, TAG, map -> {
                targeting[0] = map;
                targeting[1] = "answered";
            });
            AdsTestSupport.await(() -> targeting[1] != null);
            System.out.println("video prebid of " + TAG + ": " + targeting[0]);

            BeesMediaVideo video = new BeesMediaVideo.Builder(activity, "/app/home/video")
                    .setLanguage("en").setVideoMute(true).setTimeout(8000).build();
            listener = new VideoAdRecorder();
            video.setAdListener(listener);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            System.out.println("isReady before loadAd: " + video.isReady());
            video.loadAd(container, TAG);
            AdsTestSupport.await(video::isReady);
            print("loadAd, isReady " + video.isReady());
            video.start();
            play(2_000);
            print("start, 2 s played");
            video.pause();
            play(3_000);
            print("pause, 3 s waited");
            video.resume();
            play(3_000);
            print("resume, 3 s played");
            video.destroy();
            System.out.println("isReady after destroy: " + video.isReady());
            AdsTestSupport.awaitBackground();
        }
    }

    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void print(String step) {
        System.out.println(step + ": " + listener.events.subList(printed, listener.events.size()));
        printed = listener.events.size();
    }
}
