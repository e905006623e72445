/*
 * Forwards Google Mobile Ads app open load results for one ad unit to an OnSplashAdLoadListener,
 * posting each call through ThreadHelper and logging it with the ad id.
 */
package com.ads.core.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tellevo.ads.core.ad.listener.OnSplashAdLoadListener;
import com.tellevo.ads.core.loader.AdsSplashLoader;

import logging.SdkLogger;

import threading.ThreadHelper;

/**
 * Truyền dữ liệu G Ads về onAdLoadSuccess
 */
public final class SplashLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    /**
     * Used only to label log lines.
     */
    public final String adId;
    public final OnSplashAdLoadListener listener;
    public final AdsSplashLoader loader;

    public SplashLoadCallback(AdsSplashLoader loader,
                       String adId,
                       final OnSplashAdLoadListener listener) {
        this.loader = loader;
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        SdkLogger.info("Splash", "Ad (%s) onAdFailedToLoad: %s", adId, loadAdError.getMessage());
        // Only the error message is passed on; the listener never sees the LoadAdError itself.
        ThreadHelper.getInstance().post(() -> listener.onAdLoadFailure(loadAdError.getMessage()));
    }

    @Override
    public void onAdLoaded(final AppOpenAd appOpenAd) {
        SdkLogger.info("Splash", "Ad (%s) onAdLoaded.", adId);
        // The AppOpenAd is passed unchanged; unlike the rewarded callback, the base onAdLoaded is
        // not called.
        ThreadHelper.getInstance().post(() -> listener.onAdLoadSuccess(appOpenAd));
    }
}
