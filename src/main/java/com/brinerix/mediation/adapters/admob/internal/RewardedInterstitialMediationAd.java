/*
 * Holds the state of one AdMob rewarded-interstitial mediation request and shows the ad once one
 * is stored. The public fields are shared state: RewardedInterstitialLoadListener fills
 * rewardedInterstitialAd and rewardedCallback. RewardedInterstitialFullScreenCallback reads the
 * callback and clears the ad on dismissal or show failure. showAd needs an Activity context and a
 * stored ad. It attaches the full-screen callback and then shows the ad with a reward listener
 * that forwards earned rewards.
 */
package com.brinerix.mediation.adapters.admob.internal;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.tellevo.ads.core.loader.AdsRewardedInterstitialLoader;

import logging.SdkLogger;

public final class RewardedInterstitialMediationAd implements MediationRewardedAd {
    public final Context context;

    /**
     * Null until a load success stores it, and null again after dismissal or a failed show.
     */
    public RewardedInterstitialAd rewardedInterstitialAd;

    public final MediationAdLoadCallback loadCallback;

    /**
     * The value returned by loadCallback.onSuccess; while it is null, show failures and rewards
     * are logged but not reported.
     */
    public MediationRewardedAdCallback rewardedCallback;
    public String adUnitId;
    public final AdsRewardedInterstitialLoader adsLoader;


    public RewardedInterstitialMediationAd(
            MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback callback) {
        this.loadCallback = callback;
        this.context = adConfiguration.getContext();
        this.adsLoader = new AdsRewardedInterstitialLoader();
    }

    /**
     * The checks run in order: an Activity context first (code 103), then a loaded ad (code 102).
     * Either failure is reported through the show callback the load returned, and nothing is shown.
     */
    @Override
    public void showAd(Context context) {
        if (!(context instanceof Activity)) {
            AdError adError =
                    new AdError(
                            103,
                            "An activity context is required to show the ad!",
                            AdapterErrors.DOMAIN);
            SdkLogger.debug("Admob",
                    "RewardedInterstitial Ad (%s) Show Failed: %s.",
                    adUnitId,
                    adError.getMessage());
            if (rewardedCallback != null) {
                rewardedCallback.onAdFailedToShow(adError);
            }
            return;
        }
        if (this.rewardedInterstitialAd == null) {
            AdError adError =
                    new AdError(
                            102, "Ad not ready!", AdapterErrors.DOMAIN);
            SdkLogger.debug("Admob",
                    "RewardedInterstitial Ad (%s) Show Failed: %s.",
                    adUnitId,
                    adError.getMessage());
            if (rewardedCallback != null) {
                rewardedCallback.onAdFailedToShow(adError);
            }
            return;
        }
        // Attached before show so that the opened, impression, click and dismiss events from this
        // show reach the mediation callback and the ad gets cleared afterwards.
        this.rewardedInterstitialAd.setFullScreenContentCallback(
                new RewardedInterstitialFullScreenCallback(this));
        SdkLogger.debug("Admob",
                "RewardedInterstitial Ad (%s) Showing...",
                adUnitId);
        // The cast cannot fail, because the first check returned for any non-Activity context.
        this.rewardedInterstitialAd.show(
                (Activity) context,
                rewardItem -> {
                    SdkLogger.debug("Admob",
                            "RewardedInterstitial Ad (%s) onUserEarnedReward.",
                            adUnitId);
                    // rewardedCallback is read when the reward arrives, not when show was called.
                    if (rewardedCallback != null) {
                        rewardedCallback.onUserEarnedReward(rewardItem);
                    }
                });
    }
}
