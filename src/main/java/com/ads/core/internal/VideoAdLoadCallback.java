package com.ads.core.internal;

import com.tellevo.ads.core.ad.listener.OnVideoAdListener;

import result.AdResult;

import error.AdError;

import callback.AdLoadCallback;

/**
 * Keeps the loaded ad on the controller, runs loadAd's hand-off when it waits for the ad, and passes
 * loader results to the controller's listener. The listener is read at delivery time, so one set
 * after load() still receives the result.
 */
public final class VideoAdLoadCallback implements AdLoadCallback {
    
    public final VideoAdController videoAd;
    
    
    public VideoAdLoadCallback(VideoAdController videoAd) {
        this.videoAd = videoAd;
    }
    
    
    @Override
    public final void onAdLoadFailed(AdError error) {
        final OnVideoAdListener listener = videoAd.listener;
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
    }
    
    @Override
    public final void onAdLoadSuccess(AdResult adResult) {
        videoAd.ad = adResult;
        if (videoAd.prepare != null) {
            videoAd.prepare.run();
        }
        final OnVideoAdListener listener = videoAd.listener;
        if (listener != null) {
            listener.onAdLoadSuccess(videoAd.adUnitId);
        }
    }
}
