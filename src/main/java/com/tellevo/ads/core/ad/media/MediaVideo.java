/*
 * Builds a video ad player from settings gathered in a nested Builder and forwards playback
 * commands to it. The Builder's constructor fills defaults (device language, countdown and ad
 * label shown, muted, preload on; timeout 0, debug off, no progress provider). Its setters return
 * nothing, so calls cannot be chained. build passes the Builder to the constructor, which copies
 * every setting into a map of extras and hands that map to VideoAdController with the context and
 * ad unit id. loadAd starts a load, and the other calls act on the same player instance held in
 * the public field.
 */
package com.tellevo.ads.core.ad.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tellevo.ads.core.ad.listener.OnVideoAdListener;
import com.ads.core.internal.VideoAdController;
import com.ads.core.internal.VideoAdLoadHandler;
import com.tellevo.ads.core.loader.AdsVideoLoader;

import java.util.HashMap;
import java.util.Locale;

import callback.AdEventListener;
import callback.AdSettingsCallback;

/**
 * Wraps a VideoAdController built once from a Builder. Only loadAd, isReady, start, pause, resume,
 * destroy and setAdListener reach the player.
 */
public class MediaVideo {
    /**
     * Assigned once in the constructor and never replaced, so every command and the listener
     * assignment act on this same controller.
     */
    public final VideoAdController player;

    public MediaVideo(Builder builder) {
        // Settings are read from the Builder only at this point, so changing Builder fields after
        // build does not reach this player. Values are boxed as they go in; for example, a timeout
        // of 0 becomes Integer 0 under the timeout key.
        final HashMap<String, Object> localExtras = new HashMap<>();
        localExtras.put("ads_video_language", builder.language);
        localExtras.put("ads_video_timeout", builder.timeout);
        localExtras.put("ads_video_mute", builder.videoMute);
        localExtras.put("ads_video_preload", builder.videoPreload);
        localExtras.put("ads_video_countdown", builder.showCountdownUi);
        localExtras.put("ads_video_ad_label", builder.showAdLabelUi);
        localExtras.put("ads_video_debug", builder.debugMode);
        localExtras.put("ads_video_provider", builder.contentProgressProvider);
        player = new VideoAdController(
                builder.context,
                builder.adUnitId,
                localExtras
        );
    }

    public boolean isReady() {
        // Reads the controller's ready flag as it stands at the moment of the call.
        return player.ready;
    }

    /**
     * adRequest is the ad tag URL: its prebid targeting, the tag and the container go to the
     * loaded ad.
     */
    public void loadAd(ViewGroup videoContainer, Object adRequest) {
        // adRequest must be a String, or the cast throws ClassCastException before any load
        // starts. The load uses the container's context, not the Builder's context, and the
        // handler receives the player, the container and the request together.
        new AdsVideoLoader().loadAd(videoContainer.getContext(), (String) adRequest,
                new VideoAdLoadHandler(player, videoContainer, adRequest));
    }

    public void start() {
        player.startDisplayAd();
    }

    public void pause() {
        player.pauseAd();
    }

    public void resume() {
        player.resumeAd();
    }

    public void destroy() {
        player.destroy();
    }

    public void setAdEventListener(@Nullable final AdEventListener adEventListener) {
        // No-op.
    }

    public void setAdSettingsCallback(@Nullable final AdSettingsCallback settingsCallback) {
        // No-op.
    }

    public void setAdListener(@Nullable final OnVideoAdListener onVideoAdListener) {
        // A null listener is ignored, so a listener set earlier stays attached and this method
        // cannot detach one.
        if (null != onVideoAdListener) {
            player.listener = onVideoAdListener;
        }
    }

    public void registerFriendlyObstruction(
            @Nullable View friendlyObstructionView,
            int purpose,
            @Nullable String description)
    {
        // No-op.
    }

    public void unregisterAllFriendlyObstructions() {
        // No-op.
    }

    public static class Builder {
        public final Context context;
        public final String adUnitId;
        public String language;
        public int timeout;
        public boolean showCountdownUi;
        public boolean showAdLabelUi;
        public boolean videoMute;
        public boolean videoPreload;
        public boolean debugMode;
        public Object contentProgressProvider;

        /**
         * Context and ad unit id are fixed here. Language defaults to the default locale's
         * language code, e.g. "en" for an English locale.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;

            this.language = Locale.getDefault().getLanguage();
            this.showCountdownUi = true;
            this.showAdLabelUi = true;
            this.videoMute = true;
            this.videoPreload = true;
        }

        public void setContentProgressProvider(Object contentProgressProvider) {
            this.contentProgressProvider = contentProgressProvider;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }

        public void setLanguage(String lang) {
            this.language = lang;
        }

        public void setShowAdLabelUI(boolean showAdLabelUi) {
            this.showAdLabelUi = showAdLabelUi;
        }

        public void setShowCountdownUI(boolean showCountdownUi) {
            this.showCountdownUi = showCountdownUi;
        }

        /**
         * Stored as given with no range check, and passed unchanged under the timeout key.
         */
        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setVideoMute(boolean videoMute) {
            this.videoMute = videoMute;
        }

        public void setVideoPreload(boolean videoPreload) {
            this.videoPreload = videoPreload;
        }

        /**
         * Each call creates a new MediaVideo and therefore a new controller from the current field
         * values.
         */
        public MediaVideo build() {
            return new MediaVideo(this);
        }
    }
}
