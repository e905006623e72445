package com.brinerix.sdk.listener;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Result of a rewarded interstitial ad load.
 */
public interface BeesRewardedInterstitialAdLoadListener {
    void onAdLoadSuccess(RewardedInterstitialAd ad);

    void onAdLoadFailed(String errorMessage);
}
