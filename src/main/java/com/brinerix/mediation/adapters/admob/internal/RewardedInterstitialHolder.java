/*
 * Continues a rewarded interstitial load after SDK start-up. It reads the unit id that
 * BeesMediationAdapter.loadRewardedInterstitialAd set before initializing. On failure it ends the
 * load through Google's callback with the SDK's error.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.listener.OnSdkInitializationListener;

import logging.SdkLogger;

/**
 * Goes on with a rewarded interstitial request once the Bees SDK has started.
 */
public final class RewardedInterstitialHolder implements OnSdkInitializationListener {
    public final RewardedInterstitialMediationAd mediationAd;

    public RewardedInterstitialHolder(RewardedInterstitialMediationAd mediationAd) {
        this.mediationAd = mediationAd;
    }

    @Override
    public void onInitializeSuccess() {
        // The new listener gets this holder, which is how it reaches the mediation ad and its load
        // callback.
        mediationAd.adsLoader.loadAd(mediationAd.context, mediationAd.adUnitId, new RewardedInterstitialLoadListener(this));
    }

    @Override
    public void onInitializeFailed(SdkError error) {
        SdkLogger.debug("Admob", "RewardedInterstitial Ad (%s) init failed: %s", mediationAd.adUnitId, error.getMessage());
        // The code and message come from the SDK's error, with the adapter's domain.
        mediationAd.loadCallback.onFailure(AdapterErrors.initFailed(error));
    }
}
