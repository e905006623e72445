/*
 * Relays the Mobile Ads SDK banner callbacks to an OnBannerAdListener and logs each one with the
 * ad id first. Each forwarded event goes through AdsBannerLoader.post with the owning loader, so
 * that call decides when and on which thread the listener runs.
 */
package com.ads.core.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.tellevo.ads.core.ad.listener.OnBannerAdListener;
import com.tellevo.ads.core.loader.AdsBannerLoader;

import logging.SdkLogger;

public final class BannerAdListenerAdapter extends AdListener {
    public final OnBannerAdListener listener;
    public final String adId;
    public final AdsBannerLoader loader;

    public BannerAdListenerAdapter(AdsBannerLoader loader, String adId, OnBannerAdListener listenerBanner) {
        this.loader = loader;
        this.adId = adId;
        this.listener = listenerBanner;
    }

    @Override
    public final void onAdClicked() {
        SdkLogger.verbose("Banner", "Ad (%s) onAdClicked.", adId);
        AdsBannerLoader.post(loader, listener::onAdClicked);
    }

    @Override
    public final void onAdClosed() {
        SdkLogger.verbose("Banner", "Ad (%s) onAdClosed.", adId);
        AdsBannerLoader.post(loader, listener::onAdClosed);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        SdkLogger.verbose("Banner", "Ad (%s) onAdFailedToLoad: %s", adId, loadAdError.getMessage());
        // Only the error's message text reaches the listener, and the rest of the LoadAdError is
        // dropped.
        AdsBannerLoader.post(loader, () -> listener.onAdLoadFailure(loadAdError.getMessage()));
    }

    @Override
    public final void onAdImpression() {
        SdkLogger.verbose("Banner", "Ad (%s) onAdImpression.", adId);
        AdsBannerLoader.post(loader, listener::onAdImpression);
    }

    @Override
    public final void onAdLoaded() {
        SdkLogger.verbose("Banner", "Ad (%s) onAdLoaded.", adId);
        // The loader's adView is read when the posted block runs, not when the SDK calls back, so
        // the listener gets whatever view the loader holds at delivery time.
        AdsBannerLoader.post(loader, () -> listener.onAdLoadSuccess(this.loader.adView));
    }

    @Override
    public final void onAdOpened() {
        SdkLogger.verbose("Banner", "Ad (%s) onAdOpened.", adId);
        AdsBannerLoader.post(loader, listener::onAdOpened);
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        SdkLogger.verbose("Banner", "Ad (%s) onAdSwipeGestureClicked.", adId);
    }
}
