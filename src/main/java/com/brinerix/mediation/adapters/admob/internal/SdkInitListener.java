/*
 * Continues a native ad load after SDK start-up. On success it starts the loader's request with an
 * AdmobNativeAdListener. On failure it ends the load through the loader's callback with the SDK's
 * error.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.listener.OnSdkInitializationListener;

import logging.SdkLogger;

/**
 * Goes on with a native ad request once the Bees SDK has started.
 */
public final class SdkInitListener implements OnSdkInitializationListener {
    public final NativeAdLoader loader;

    public SdkInitListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onInitializeSuccess() {
        // The same adUnitId goes to the request and to the listener, and the listener also
        // receives the loader itself.
        loader.adsLoader.loadAd(loader.context, loader.adUnitId, new AdmobNativeAdListener(loader, loader.adUnitId));
    }

    @Override
    public void onInitializeFailed(SdkError error) {
        SdkLogger.debug("Admob", "Native Ad (%s) init failed: %s", loader.adUnitId, error.getMessage());
        // The code and message come from the SDK's error, with the adapter's domain.
        loader.loadCallback.onFailure(AdapterErrors.initFailed(error));
    }
}
