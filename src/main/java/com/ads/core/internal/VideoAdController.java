package com.ads.core.internal;

import android.content.Context;

import com.tellevo.ads.core.ad.listener.OnVideoAdListener;

import java.util.HashMap;

import locator.ServiceLocator;

import service.AdLoader;

import threading.ThreadHelper;

public final class VideoAdController {
    
    public AdLoader adLoader;
    public OnVideoAdListener listener;
    public String adUnitId;
    
    /**
     * Without a registered AdLoader nothing is loaded, adUnitId stays null and no callback ever
     * fires.
     */
    public VideoAdController(Context context, String adUnitId, HashMap<String, Object> parameters) {
        final AdLoader adLoader = (AdLoader) ServiceLocator.getInstance().getService(AdLoader.class);
        if (adLoader != null) {
            this.adUnitId = adUnitId;
            adLoader.load(context, adUnitId, parameters, new VideoAdLoadCallback(this));
        }
    }
    
    
    /**
     * All listener events pass through here, so they run on the main thread via ThreadHelper.
     */
    public static void dispatch(VideoAdController videoAd, Runnable task) {
        ThreadHelper.getInstance().runOnMainThread(task);
    }
    
    public final void notifyReady() {
        final Runnable task = () -> {
        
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

    // Playback calls of MediaVideo; they act on the loaded ad once the video player is joined.
    public final void startDisplayAd() {
    }

    public final void pauseAd() {
    }

    public final void resumeAd() {
    }

    public final void destroy() {
        listener = null;
    }
}
