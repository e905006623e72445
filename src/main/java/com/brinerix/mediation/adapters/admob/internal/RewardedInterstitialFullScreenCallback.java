/*
 * Forwards the full-screen events of a shown RewardedInterstitialAd to the rewardedCallback of its
 * RewardedInterstitialMediationAd, logging each one. Showed maps to onAdOpened, dismissed to
 * onAdClosed, and failure to onAdFailedToShow; clicks and impressions map to their report calls.
 * Every forward is skipped while rewardedCallback is null. Dismissal and show failure null
 * rewardedInterstitialAd afterwards, so the holder refuses further shows with code 102 until
 * another ad is stored.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import logging.SdkLogger;

public final class RewardedInterstitialFullScreenCallback extends FullScreenContentCallback {

    public final RewardedInterstitialMediationAd holder;

    public RewardedInterstitialFullScreenCallback(RewardedInterstitialMediationAd holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked() {
        SdkLogger.debug("Admob",
                "RewardedInterstitial Ad (%s) onAdClicked.", holder.adUnitId);
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.reportAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SdkLogger.debug("Admob",
                "RewardedInterstitial Ad (%s) onAdDismissedFullScreenContent.",
                holder.adUnitId);
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.onAdClosed();
        }
        // Nulling the ad after the close notice means the not-ready check in showAd catches a
        // repeat show.
        holder.rewardedInterstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SdkLogger.debug(
                "Admob",
                "RewardedInterstitial Ad (%s) onAdFailedToShowFullScreenContent: %s",
                holder.adUnitId,
                adError.getMessage());
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.onAdFailedToShow(adError);
        }
        // A failed show is handled like a dismissal: the ad is dropped instead of being kept for a
        // retry.
        holder.rewardedInterstitialAd = null;
    }

    @Override
    public void onAdImpression() {
        SdkLogger.debug("Admob",
                "RewardedInterstitial Ad (%s) onAdImpression.", holder.adUnitId);
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.reportAdImpression();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        SdkLogger.debug("Admob",
                "RewardedInterstitial Ad (%s) onAdShowedFullScreenContent.", holder.adUnitId);
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.onAdOpened();
        }
    }
}
