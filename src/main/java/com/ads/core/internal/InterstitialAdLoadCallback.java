/*
 * Forwards an Ad Manager interstitial load result to an OnInterstitialAdLoadListener on the main
 * thread, after logging it with the ad id.
 */
package com.ads.core.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.tellevo.ads.core.ad.listener.OnInterstitialAdLoadListener;

import logging.SdkLogger;

import threading.ThreadHelper;

public final class InterstitialAdLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final OnInterstitialAdLoadListener listener;
    public final String adId;

    public InterstitialAdLoadCallback(String adId, OnInterstitialAdLoadListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
        SdkLogger.verbose("Interstitial", "Ad (%s) onAdLoaded.", this.adId);
        // Posting through ThreadHelper puts the listener on the main thread, whatever thread this
        // callback arrives on.
        ThreadHelper.getInstance().runOnMainThread(() -> listener.onAdLoadSuccess(interstitialAd));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        SdkLogger.verbose("Interstitial", "Ad (%s) onAdFailedToLoad: %s", this.adId, loadAdError.getMessage());
        // Only the error's message string is delivered, so the listener cannot see the LoadAdError
        // code.
        ThreadHelper.getInstance().runOnMainThread(() -> listener.onAdLoadFailure(loadAdError.getMessage()));
    }
}
