/*
 * Forwards Google Mobile Ads rewarded ad load results for one ad unit to an
 * OnRewardedAdLoadListener, each call posted through ThreadHelper and logged with the ad id.
 */
package com.ads.core.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tellevo.ads.core.ad.listener.OnRewardedAdLoadListener;
import com.tellevo.ads.core.loader.AdsRewardedLoader;

import logging.SdkLogger;

import threading.ThreadHelper;

/**
 * Truyền dữ liệu G Ads về onAdLoadSuccess
 */

public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final String adId;
    public final OnRewardedAdLoadListener listener;
    public final AdsRewardedLoader loader;

    public RewardedLoadCallback(AdsRewardedLoader loader, String adId, final OnRewardedAdLoadListener listener) {
        this.loader = loader;
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        SdkLogger.info("Rewarded", "Ad (%s) onAdFailedToLoad: %s", adId, loadAdError.getMessage());
        // Only the error message reaches the listener; the code and domain of the LoadAdError are
        // not passed on.
        ThreadHelper.getInstance().post(() -> listener.onAdLoadFailure(loadAdError.getMessage()));
    }

    @Override
    public void onAdLoaded(final RewardedAd rewardedAd) {
        // The base class handler runs before logging and before the success is posted; the
        // rewarded ad itself reaches the listener unchanged.
        super.onAdLoaded(rewardedAd);
        SdkLogger.info("Rewarded", "Ad (%s) onAdLoaded.", adId);
        ThreadHelper.getInstance().post(() -> listener.onAdLoadSuccess(rewardedAd));
    }
}
