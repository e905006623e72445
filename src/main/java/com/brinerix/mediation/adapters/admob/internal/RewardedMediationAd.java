/*
 * Holds one AdMob rewarded mediation request from load to show. loadAd reads the ad unit id from
 * the "parameter" server key. With an id, it starts BeesSdk initialization with a
 * RewardedAdLoadHolder for this object; without one, it fails the load callback with missing
 * parameters. RewardedAdLoadListener later stores rewardedAd and rewardedCallback here. showAd
 * then requires an Activity context and a stored ad, attaches RewardedFullScreenCallback, and
 * shows with a reward listener. That callback clears rewardedAd on dismissal or show failure, so
 * each loaded ad is shown at most once.
 */
package com.brinerix.mediation.adapters.admob.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brinerix.sdk.BeesSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tellevo.ads.core.loader.AdsRewardedLoader;

import logging.SdkLogger;

public final class RewardedMediationAd implements MediationRewardedAd {
    public final Context context;
    public final MediationAdLoadCallback loadCallback;
    public final MediationRewardedAdConfiguration configuration;
    public final AdsRewardedLoader adsLoader;
    /**
     * Null before a load succeeds, after a failed load, and after the ad is dismissed or fails to
     * show.
     */
    public RewardedAd rewardedAd;
    /**
     * The callback returned by loadCallback.onSuccess; each use in showAd and in its reward
     * listener checks it for null first.
     */
    public MediationRewardedAdCallback rewardedCallback;
    /**
     * Set by loadAd and used in log messages.
     */
    public String adUnitId;

    public RewardedMediationAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                               MediationAdLoadCallback callback) {
        configuration = mediationRewardedAdConfiguration;
        loadCallback = callback;
        context = mediationRewardedAdConfiguration.getContext();
        this.adsLoader = new AdsRewardedLoader();
    }

    public void loadAd() {
        // Bundle.getString returns null when the key is absent, and the emptiness check below
        // treats that the same as an empty value.
        adUnitId =
                this.configuration.getServerParameters().getString("parameter");
        // Both null and "" fail: for example, a request without a "parameter" key goes straight to
        // onFailure and BeesSdk is never initialized.
        if (!TextUtils.isEmpty(adUnitId)) {
            SdkLogger.info(
                    "Admob",
                    "Rewarded Ad request is test: " + this.configuration.isTestRequest());
            SdkLogger.info(
                    "Admob",
                    "Rewarded Ad request extras: " + this.configuration.getMediationExtras());
            SdkLogger.debug("Admob",
                    "Rewarded Ad (%s) Loading...",
                    adUnitId);
            // This method returns after handing the holder to BeesSdk.initialize; the load result
            // is reported later, not by this call.
            BeesSdk.initialize(context, new RewardedAdLoadHolder(this));
        } else {
            SdkLogger.error("Admob", "Rewarded Ad load server parameters error!");
            loadCallback.onFailure(AdapterErrors.missingParameters());
        }
    }

    /**
     * The checks run in order: an Activity context first (code 103), then a loaded ad (code 102).
     * Either failure goes to the show callback the load returned and returns without showing. For
     * example, showing twice fails the second time with 102, because dismissal cleared rewardedAd.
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
                    "Rewarded Ad (%s) Show Failed: %s.",
                    adUnitId,
                    adError.getMessage());
            if (rewardedCallback != null) {
                rewardedCallback.onAdFailedToShow(adError);
            }
            return;
        }
        if (this.rewardedAd == null) {
            AdError adError =
                    new AdError(
                            102, "Ad not ready!", AdapterErrors.DOMAIN);
            SdkLogger.debug("Admob",
                    "Rewarded Ad (%s) Show Failed: %s.",
                    adUnitId,
                    adError.getMessage());
            if (rewardedCallback != null) {
                rewardedCallback.onAdFailedToShow(adError);
            }
            return;
        }
        // A new full-screen callback is set on each show, so dismissal or a show failure of this
        // ad clears rewardedAd on this object.
        this.rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
        SdkLogger.debug("Admob",
                "Rewarded Ad (%s) Showing...",
                adUnitId);
        // The Activity cast is guaranteed by the first check, which returned for any other
        // context.
        this.rewardedAd.show(
                (Activity) context,
                rewardItem -> {
                    SdkLogger.debug("Admob",
                            "Rewarded Ad (%s) onUserEarnedReward.", adUnitId);
                    // A reward is forwarded only if the load produced a callback; otherwise it is
                    // just logged.
                    if (rewardedCallback != null) {
                        rewardedCallback.onUserEarnedReward(rewardItem);
                    }
                });
    }
}
