/*
 * Continues a rewarded load after SDK start-up. On success it asks the mediation ad's loader for
 * the unit and passes a RewardedAdLoadListener that stores the ad and completes Google's callback.
 * On failure it ends the load through the same callback.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.listener.OnSdkInitializationListener;

import logging.SdkLogger;

/**
 * Goes on with a rewarded ad request once the Bees SDK has started.
 */
public final class RewardedAdLoadHolder implements OnSdkInitializationListener {
    public final RewardedMediationAd mediationAd;

    public RewardedAdLoadHolder(RewardedMediationAd mediationAd) {
        this.mediationAd = mediationAd;
    }

    @Override
    public void onInitializeSuccess() {
        mediationAd.adsLoader.loadAd(mediationAd.context, mediationAd.adUnitId, new RewardedAdLoadListener(this));
    }

    @Override
    public void onInitializeFailed(SdkError error) {
        SdkLogger.debug("Admob", "Rewarded Ad (%s) init failed: %s", mediationAd.adUnitId, error.getMessage());
        // The reported error keeps the SDK's own code and message, with the adapter's domain.
        mediationAd.loadCallback.onFailure(AdapterErrors.initFailed(error));
    }
}
