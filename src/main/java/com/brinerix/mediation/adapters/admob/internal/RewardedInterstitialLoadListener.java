/*
 * Turns the ad library's rewarded-interstitial load result into the AdMob load outcome for the
 * RewardedInterstitialMediationAd reached through its holder. On failure, the message becomes an
 * AdError with code 104 in the adapter domain, and the stored ad is cleared. On success, the
 * delivered object is cast and stored, and the callback returned by onSuccess is saved for the
 * show path.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.tellevo.ads.core.ad.listener.OnRewardedInterstitialAdLoadListener;

import logging.SdkLogger;

public final class RewardedInterstitialLoadListener implements OnRewardedInterstitialAdLoadListener {

    public final RewardedInterstitialHolder holder;

    public RewardedInterstitialLoadListener(RewardedInterstitialHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onAdLoadFailure(String error) {
        SdkLogger.debug("Admob",
                "RewardedInterstitial Ad (%s) onAdFailedToLoad: %s.",
                holder.mediationAd.adUnitId,
                error);
        holder.mediationAd.loadCallback.onFailure(new AdError(104, error, AdapterErrors.DOMAIN));
        holder.mediationAd.rewardedInterstitialAd = null;
    }

    @Override
    public void onAdLoadSuccess(Object googleAd) {
        // Throws ClassCastException if the library delivers anything other than a
        // RewardedInterstitialAd.
        RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) googleAd;
        SdkLogger.debug("Admob",
                "RewardedInterstitial Ad (%s) onAdLoaded.",
                holder.mediationAd.adUnitId);
        // Stored before onSuccess so that the ad already exists when AdMob learns the load
        // succeeded.
        holder.mediationAd.rewardedInterstitialAd = rewardedInterstitialAd;
        holder.mediationAd.rewardedCallback =
                (MediationRewardedAdCallback)
                        holder.mediationAd.loadCallback.onSuccess(holder.mediationAd);
    }
}
