/*
 * Forwards the full-screen events of a shown RewardedAd to the MediationRewardedAdCallback stored
 * on its RewardedMediationAd. Click, impression and showed events map to reportAdClicked,
 * reportAdImpression and onAdOpened. Each forward is skipped while that callback is null.
 * Dismissal and show failure both clear rewardedAd after notifying, so a later showAd on the same
 * object fails with code 102 until a new load stores another ad.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import logging.SdkLogger;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {

    public final RewardedMediationAd holder;

    public RewardedFullScreenCallback(RewardedMediationAd holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked() {
        SdkLogger.debug("Admob",
                "Rewarded Ad (%s) onAdClicked.", holder.adUnitId);
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.reportAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SdkLogger.debug("Admob",
                "Rewarded Ad (%s) onAdDismissedFullScreenContent.", holder.adUnitId);
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.onAdClosed();
        }
        // Cleared after onAdClosed so that the dismissed ad cannot be shown a second time.
        holder.rewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SdkLogger.debug(
                "Admob",
                "Rewarded Ad (%s) onAdFailedToShowFullScreenContent: %s",
                holder.adUnitId,
                adError.getMessage());
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.onAdFailedToShow(adError);
        }

        // Same reset as on dismissal: after a failed show, nothing is left to show.
        holder.rewardedAd = null;
    }

    @Override
    public void onAdImpression() {
        SdkLogger.debug("Admob",
                "Rewarded Ad (%s) onAdImpression.", holder.adUnitId);
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.reportAdImpression();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        SdkLogger.debug("Admob",
                "Rewarded Ad (%s) onAdShowedFullScreenContent.", holder.adUnitId);
        if (holder.rewardedCallback != null) {
            holder.rewardedCallback.onAdOpened();
        }
    }
}
