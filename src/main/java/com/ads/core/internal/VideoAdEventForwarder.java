/*
 * Turns playback events from a loaded video ad into calls on the controller's OnVideoAdListener.
 * Each method posts a task through VideoAdController.dispatch, so the listener is called from
 * ThreadHelper's main-thread dispatch rather than the event's thread. The listener is read inside
 * the task, not when the event arrives. As a result, events still queued when destroy clears it
 * reach no one, and a listener set in the meantime receives them.
 */
package com.ads.core.internal;

import com.tellevo.ads.core.ad.listener.OnVideoAdListener;

import error.AdError;

public final class VideoAdEventForwarder {
    
    public final VideoAdController videoAd;
    
    
    public VideoAdEventForwarder(VideoAdController videoAd) {
        this.videoAd = videoAd;
    }
    
    
    /**
     * The error is captured when the event arrives and is passed on unchanged.
     */
    public final void onAdDisplayFailed(AdError error) {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdDisplayFailed(error);
            }
        });
    }
    
    public final void onAdDisplayed() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdDisplayed();
            }
        });
    }
    
    public final void onAdHidden() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdHidden();
            }
        });
    }
    
    public final void onContentPause() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onContentPause();
            }
        });
    }
    
    public final void onContentResume() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onContentResume();
            }
        });
    }
    
    /**
     * Clicks map to onAdClicked, while taps below map to a separate onAdTapped, so the listener
     * can tell the two apart.
     */
    public final void onVideoAdClicked() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    /**
     * Completion is reported as onAdVideoCompleted.
     */
    public final void onVideoAdCompleted() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdVideoCompleted();
            }
        });
    }
    
    /**
     * Ad pause and resume map to onAdPause and onAdResume, separate from the content pause and
     * resume events above.
     */
    public final void onVideoAdPause() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdPause();
            }
        });
    }
    
    /**
     * Both values are captured at event time and delivered as given. For example, 5000 of 15000 ms
     * arrives as (5000, 15000) even if playback has moved on by then.
     */
    public final void onVideoAdProgress(long progressInMillis, long durationInMillis) {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdProgress(progressInMillis, durationInMillis);
            }
        });
    }
    
    public final void onVideoAdResume() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdResume();
            }
        });
    }
    
    /**
     * Forwarded as onAdSkip.
     */
    public final void onVideoAdSkip() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdSkip();
            }
        });
    }
    
    /**
     * The start of playback maps to onAdVideoStarted.
     */
    public final void onVideoAdStart() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdVideoStarted();
            }
        });
    }
    
    public final void onVideoAdTapped() {
        VideoAdController.dispatch(videoAd, () -> {
            final OnVideoAdListener listener = videoAd.listener;
            if (listener != null) {
                listener.onAdTapped();
            }
        });
    }
}
