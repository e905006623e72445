package com.ads.core.internal;

import android.view.ViewGroup;

import com.tellevo.ads.core.loader.AdsVideoLoader;

import java.util.Map;

/**
 * Keeps the controller, container and tag for one AdsVideoLoader request until its LoadCallback
 * fires.
 */
public final class VideoAdLoadHandler implements AdsVideoLoader.LoadCallback {
    
    public final VideoAdController videoAd;
    public final ViewGroup container;
    public final Object tag;
    
    
    public VideoAdLoadHandler(VideoAdController videoAd, ViewGroup container, Object tag) {
        this.videoAd = videoAd;
        this.container = container;
        this.tag = tag;
    }

    
    @Override
    public final void onComplete(Map data) {
        // A null targeting plays without one. When the prebid answers before the ad has loaded,
        // the load runs the hand-off.
        videoAd.prepare = () -> {
            videoAd.ad.prepare(container, tag, data, new VideoAdEventForwarder(videoAd));
            videoAd.notifyReady();
        };
        if (videoAd.ad != null) {
            videoAd.prepare.run();
        }
    }
}
