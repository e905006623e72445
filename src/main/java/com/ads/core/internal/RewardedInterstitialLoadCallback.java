/*
 * Forwards Google Mobile Ads rewarded interstitial load results for one ad unit to an
 * OnRewardedInterstitialAdLoadListener, posting each call through ThreadHelper and logging it with
 * the ad id. A loaded ad is passed on unchanged.
 */
package com.ads.core.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.tellevo.ads.core.ad.listener.OnRewardedInterstitialAdLoadListener;

import logging.SdkLogger;

import threading.ThreadHelper;

/**
 * Truyền dữ liệu G Ads về onAdLoadSuccess
 */

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    /**
     * Used only to label log lines.
     */
    public final String adId;
    public final OnRewardedInterstitialAdLoadListener listener;

    public RewardedInterstitialLoadCallback(String adId, final OnRewardedInterstitialAdLoadListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        SdkLogger.info("RewardedInterstitial", "Ad (%s) onAdFailedToLoad: %s", adId, loadAdError.getMessage());
        // Only the message string reaches the listener; the error code and domain of the
        // LoadAdError are dropped.
        ThreadHelper.getInstance().post(() -> listener.onAdLoadFailure(loadAdError.getMessage()));
    }

    @Override
    public void onAdLoaded(final RewardedInterstitialAd rewardedInterstitialAd) {
        SdkLogger.info("RewardedInterstitial", "Ad (%s) onAdLoaded.", adId);
        ThreadHelper.getInstance().post(() -> listener.onAdLoadSuccess(rewardedInterstitialAd));
    }
}
