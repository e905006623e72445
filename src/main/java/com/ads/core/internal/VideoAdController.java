/*
 * Owns one video ad's lifecycle. The constructor asks the registered AdLoader to load the ad,
 * VideoAdLoadCallback stores the result in ad, and the hand-off kept in prepare attaches it to a
 * container. State-change tasks go to the main thread through ThreadHelper, while playback calls
 * and destroy act on the loaded ad directly.
 */
package com.ads.core.internal;

import android.content.Context;

import com.tellevo.ads.core.ad.listener.OnVideoAdListener;

import java.util.HashMap;

import locator.ServiceLocator;

import result.AdResult;

import service.AdLoader;

import threading.ThreadHelper;

public final class VideoAdController {
    
    public AdLoader adLoader;
    public OnVideoAdListener listener;
    public String adUnitId;
    public AdResult ad;
    public boolean ready;
    /**
     * loadAd's hand-off of its tag, targeting and container to the loaded ad.
     */
    public Runnable prepare;
    
    public VideoAdController(Context context, String adUnitId, HashMap<String, Object> parameters) {
        final AdLoader adLoader = ServiceLocator.getInstance().getService(AdLoader.class);
        // Without an AdLoader nothing is loaded and adUnitId stays null.
        if (adLoader != null) {
            this.adUnitId = adUnitId;
            adLoader.load(context, adUnitId, parameters, new VideoAdLoadCallback(this));
        }
    }
    
    
    /**
     * The controller argument is not used. The task is posted to the main thread and reads the
     * controller's fields only when it runs.
     */
    public static void dispatch(VideoAdController videoAd, Runnable task) {
        ThreadHelper.getInstance().runOnMainThread(task);
    }
    
    public final void notifyReady() {
        final Runnable task = () -> {
            ready = true;
        };
        ThreadHelper.getInstance().runOnMainThread(task);
    }
    
    public final void notifyShown() {
        final Runnable task = () -> {
        
        };
        ThreadHelper.getInstance().runOnMainThread(task);
    }
    
    public final void notifyHidden() {
        final Runnable task = () -> {
        
        };
        ThreadHelper.getInstance().runOnMainThread(task);
    }
    
    public final void notifyCompleted() {
        final Runnable task = () -> {
        
        };
        ThreadHelper.getInstance().runOnMainThread(task);
    }

    // Playback calls of MediaVideo; they act on the loaded ad, and do nothing before one is loaded.
    public final void startDisplayAd() {
        if (ad != null) ad.start();
    }

    public final void pauseAd() {
        if (ad != null) ad.pause();
    }

    public final void resumeAd() {
        if (ad != null) ad.resume();
    }

    /**
     * Clearing listener and prepare first means forwarder tasks still queued find no listener and
     * the stored hand-off is gone.
     */
    public final void destroy() {
        listener = null;
        ready = false;
        prepare = null;
        if (ad != null) ad.destroy();
        ad = null;
    }
}
