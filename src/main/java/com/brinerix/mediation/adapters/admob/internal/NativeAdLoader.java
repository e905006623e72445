/*
 * Starts a native ad load for one AdMob mediation request. loadAd reads the ad unit id from the
 * server parameters. With an id, it initializes BeesSdk with a listener that holds this loader;
 * without one, it fails the load callback at once. The listeners read the context, load callback
 * and ad unit id from the public fields, and mediationCallback is filled in only after a
 * successful load.
 */
package com.brinerix.mediation.adapters.admob.internal;

import android.content.Context;
import android.text.TextUtils;

import com.brinerix.sdk.BeesSdk;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.tellevo.ads.core.loader.AdsNativeLoader;

import logging.SdkLogger;

public final class NativeAdLoader {
    public final MediationNativeAdConfiguration configuration;
    public final Context context;
    /**
     * Null until loadAd runs, then set from the "parameter" server key.
     */
    public String adUnitId;

    public final MediationAdLoadCallback loadCallback;

    /**
     * Null until a load succeeds and the callback returned by onSuccess is stored here.
     */
    public MediationNativeAdCallback mediationCallback;

    public final AdsNativeLoader adsLoader;


    public NativeAdLoader(MediationNativeAdConfiguration adConfiguration,
                          MediationAdLoadCallback callback) {
        configuration = adConfiguration;
        loadCallback = callback;
        context = adConfiguration.getContext();
        this.adsLoader = new AdsNativeLoader();
    }

    public void loadAd() {
        adUnitId = this.configuration.getServerParameters().getString("parameter");
        // TextUtils.isEmpty is true for both null and "", so a missing key and an empty value both
        // take the failure branch without initializing BeesSdk.
        if (!TextUtils.isEmpty(adUnitId)) {
            SdkLogger.info("Admob", "Native Ad request is test: " + this.configuration.isTestRequest());
            SdkLogger.info("Admob", "Native Ad request extras: " + this.configuration.getMediationExtras());
            SdkLogger.debug("Admob", "Native Ad (%s) Loading...", this.adUnitId);
            BeesSdk.initialize(context, new SdkInitListener(this));
        } else {
            SdkLogger.error("Admob", "Native Ad load server parameters error!");
            loadCallback.onFailure(AdapterErrors.missingParameters());

        }
    }
}
