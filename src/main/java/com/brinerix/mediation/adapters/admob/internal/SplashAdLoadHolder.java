/*
 * Continues an app open load after SDK start-up. On success it asks the mediation ad's loader for
 * the unit with a SplashAdLoadListener. On failure it ends the load through Google's callback.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.listener.OnSdkInitializationListener;

import logging.SdkLogger;

/**
 * Goes on with an app open ad request once the Bees SDK has started.
 */
public final class SplashAdLoadHolder implements OnSdkInitializationListener {
    public final SplashMediationAd mediationAd;

    public SplashAdLoadHolder(SplashMediationAd mediationAd) {
        this.mediationAd = mediationAd;
    }

    @Override
    public void onInitializeSuccess() {
        // The unit id was set by SplashMediationAd.loadAd before it started the SDK, so it is
        // present here.
        mediationAd.adsLoader.loadAd(mediationAd.context, mediationAd.adUnitId, new SplashAdLoadListener(this));
    }

    @Override
    public void onInitializeFailed(SdkError error) {
        SdkLogger.debug("Admob", "Splash Ad (%s) init failed: %s", mediationAd.adUnitId, error.getMessage());
        // The code and message come from the SDK's error, with the adapter's domain.
        mediationAd.loadCallback.onFailure(AdapterErrors.initFailed(error));
    }
}
