/*
 * Adapts one Google Mobile Ads app open request to the Bees splash loader. loadAd reads the ad
 * unit id from the server parameter "parameter". If the id is missing, it fails the load callback.
 * Otherwise it starts the Bees SDK with a SplashAdLoadHolder that wraps this object. showAd can
 * only show once appOpenAd is non-null. It checks the context first, then the ad.
 */
package com.brinerix.mediation.adapters.admob.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brinerix.sdk.BeesSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.tellevo.ads.core.loader.AdsSplashLoader;

import logging.SdkLogger;

/**
 * Mediation ad for one app open request. The load listener sets appOpenAd and appOpenCallback.
 * The full-screen callback clears appOpenAd after it closes or fails to show.
 */
public final class SplashMediationAd implements MediationAppOpenAd {
    public final Context context;
    public final MediationAdLoadCallback loadCallback;
    public final MediationAppOpenAdConfiguration configuration;
    public final AdsSplashLoader adsLoader;
    /**
     * showAd reports error code 102 while this is null.
     */
    public AppOpenAd appOpenAd;
    public MediationAppOpenAdCallback appOpenCallback;
    /**
     * Set by loadAd. After that it is only used in log lines.
     */
    public String adUnitId;

    public SplashMediationAd(MediationAppOpenAdConfiguration adConfiguration, MediationAdLoadCallback callback) {
        configuration = adConfiguration;
        loadCallback = callback;
        context = adConfiguration.getContext();
        this.adsLoader = new AdsSplashLoader();
    }

    public void loadAd() {
        // TextUtils.isEmpty treats null and "" the same way, so an absent or blank value both take
        // the failure branch.
        adUnitId = this.configuration.getServerParameters().getString("parameter");
        if (!TextUtils.isEmpty(adUnitId)) {
            SdkLogger.info("Admob", "Splash Ad request is test: " + this.configuration.isTestRequest());
            SdkLogger.info("Admob", "Splash Ad request extras: " + this.configuration.getMediationExtras());
            SdkLogger.debug("Admob", "Splash Ad (%s) Loading...", adUnitId);
            // The load result comes later, through the holder's start-up callback. This method
            // returns before any result arrives.
            BeesSdk.initialize(context, new SplashAdLoadHolder(this));
        } else {
            SdkLogger.error("Admob", "Splash Ad load server parameters error!");
            loadCallback.onFailure(AdapterErrors.missingParameters());
        }
    }

    /**
     * As the rewarded ad: an Activity context first (code 103), then a loaded ad (code 102), each
     * failure reported through the show callback the load returned.
     */
    @Override
    public void showAd(Context context) {
        if (!(context instanceof Activity)) {
            AdError adError = new AdError(103, "An activity context is required to show the ad!", AdapterErrors.DOMAIN);
            SdkLogger.debug("Admob", "Splash Ad (%s) Show Failed: %s.", adUnitId, adError.getMessage());
            // When no load has supplied this callback, the failure is only logged.
            if (appOpenCallback != null) {
                appOpenCallback.onAdFailedToShow(adError);
            }
            return;
        }
        if (this.appOpenAd == null) {
            AdError adError = new AdError(102, "Ad not ready!", AdapterErrors.DOMAIN);
            SdkLogger.debug("Admob", "Splash Ad (%s) Show Failed: %s.", adUnitId, adError.getMessage());
            if (appOpenCallback != null) {
                appOpenCallback.onAdFailedToShow(adError);
            }
            return;
        }
        // The callback is attached before show so that close and show-failure events from this
        // show reach SplashFullScreenCallback.
        this.appOpenAd.setFullScreenContentCallback(new SplashFullScreenCallback(this));
        SdkLogger.debug("Admob", "Splash Ad (%s) Showing...", adUnitId);
        // The cast is safe because of the instanceof check at the top of the method.
        this.appOpenAd.show((Activity) context);
    }
}
