package com.brinerix.sdk.listener;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Result of a rewarded ad load.
 */
public interface BeesRewardedAdLoadListener {
    void onAdLoadSuccess(RewardedAd ad);

    void onAdLoadFailed(String errorMessage);
}
