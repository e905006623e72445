/*
 * Receives the Google rewarded-ad load result for the RewardedMediationAd reached through its
 * holder. On failure, the LoadAdError goes straight to the load callback and the stored ad is
 * cleared. On success, the RewardedAd is stored first, then the MediationRewardedAdCallback
 * returned by onSuccess is saved for showAd and RewardedFullScreenCallback to use.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import logging.SdkLogger;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {

    public final RewardedAdLoadHolder holder;

    public RewardedAdLoadListener(RewardedAdLoadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        SdkLogger.debug("Admob",
                "Rewarded Ad (%s) onAdFailedToLoad: %s.",
                holder.mediationAd.adUnitId,
                loadAdError.getMessage());
        holder.mediationAd.loadCallback.onFailure(loadAdError);
        holder.mediationAd.rewardedAd = null;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        SdkLogger.debug("Admob",
                "Rewarded Ad (%s) onAdLoaded.", holder.mediationAd.adUnitId);
        // The ad is stored before onSuccess is called, so it is already set when AdMob is told the
        // load succeeded.
        holder.mediationAd.rewardedAd = rewardedAd;
        holder.mediationAd.rewardedCallback =
                (MediationRewardedAdCallback) holder.mediationAd.loadCallback.onSuccess(holder.mediationAd);
    }
}
