// Stand-in for the video-ad player SDK, the service.AdLoader provider: loads on the main thread (an empty ad unit fails), then plays a clip by the main looper's clock in the container and reports through the forwarder.
package stubs.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ads.core.internal.VideoAdEventForwarder;
import com.google.auto.service.AutoService;

import java.util.HashMap;
import java.util.Map;

import callback.AdLoadCallback;
import error.AdError;
import result.AdResult;
import service.AdLoader;

@AutoService(AdLoader.class)
public final class VideoPlayer implements AdLoader {
    public static final long DURATION_MILLIS = 5_000;
    public static final long TICK_MILLIS = 1_000;

    @Override
    public void load(Context context, String adUnitId, HashMap<String, Object> parameters, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdLoadFailed(AdError.adUnitIdMissing());
            } else {
                callback.onAdLoadSuccess(new VideoAd());
            }
        });
    }

    /**
     * One loaded ad. Once prepared it plays once: a progress event each TICK_MILLIS until
     * DURATION_MILLIS; a tap on its screen is a click.
     */
    public static final class VideoAd extends AdResult {
        private final Handler clock = new Handler(Looper.getMainLooper());
        private final Runnable tick = this::tick;
        public Object tag;
        public Map<String, Object> targeting;
        private ViewGroup container;
        private VideoAdEventForwarder forwarder;
        private View screen;
        private long position;
        private boolean playing;

        @Override
        public void prepare(ViewGroup container, Object tag, Map<String, Object> targeting,
                            VideoAdEventForwarder forwarder) {
            this.container = container;
            this.tag = tag;
            this.targeting = targeting;
            this.forwarder = forwarder;
        }

        @Override
        public void start() {
            if (forwarder == null || screen != null) return;
            screen = new View(container.getContext());
            screen.setBackgroundColor(Color.BLACK);
            screen.setOnClickListener(v -> forwarder.onVideoAdClicked());
            container.addView(screen, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            forwarder.onContentPause();
            forwarder.onAdDisplayed();
            forwarder.onVideoAdStart();
            play();
        }

        @Override
        public void pause() {
            if (!playing) return;
            playing = false;
            clock.removeCallbacks(tick);
            forwarder.onVideoAdPause();
        }

        @Override
        public void resume() {
            if (playing || screen == null || position >= DURATION_MILLIS) return;
            forwarder.onVideoAdResume();
            play();
        }

        @Override
        public void destroy() {
            playing = false;
            clock.removeCallbacks(tick);
            if (screen != null) container.removeView(screen);
        }

        private void play() {
            playing = true;
            clock.postDelayed(tick, TICK_MILLIS);
        }

        private void tick() {
            position += TICK_MILLIS;
            forwarder.onVideoAdProgress(position, DURATION_MILLIS);
            if (position < DURATION_MILLIS) {
                clock.postDelayed(tick, TICK_MILLIS);
                return;
            }
            playing = false;
            container.removeView(screen);
            forwarder.onVideoAdCompleted();
            forwarder.onAdHidden();
            forwarder.onContentResume();
        }
    }
}
