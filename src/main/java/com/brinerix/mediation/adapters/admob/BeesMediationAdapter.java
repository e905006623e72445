/*
 * Each load method gives the request to a new per-format mediation object. That object reads the
 * ad unit, starts the SDK with a holder listener, and the holder loads the ad after start-up.
 * Failures reach Google's callback as AdapterErrors. The adapter keeps no fields between calls, so
 * every request is handled apart from the others.
 */
package com.brinerix.mediation.adapters.admob;

import android.content.Context;
import android.text.TextUtils;

import com.brinerix.mediation.adapters.admob.internal.AdapterErrors;
import com.brinerix.mediation.adapters.admob.internal.NativeAdLoader;
import com.brinerix.mediation.adapters.admob.internal.RewardedInterstitialHolder;
import com.brinerix.mediation.adapters.admob.internal.RewardedInterstitialMediationAd;
import com.brinerix.mediation.adapters.admob.internal.RewardedMediationAd;
import com.brinerix.mediation.adapters.admob.internal.SplashMediationAd;
import com.brinerix.sdk.BeesSdk;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.List;

import logging.SdkLogger;

/**
 * The adapter Google Mobile Ads creates by this class name: it loads native, rewarded, rewarded
 * interstitial and app open ads through the Bees SDK, the ad unit being the server parameter
 * "parameter". Each load starts the SDK itself, with the app id of the app's meta-data.
 */
public final class BeesMediationAdapter extends Adapter {

    @Override
    public VersionInfo getVersionInfo() {
        // VERSION must have at least three dot-separated parts, each parsed as an int. Fewer parts
        // throw ArrayIndexOutOfBoundsException, a non-numeric part throws NumberFormatException,
        // and any part after the third is ignored.
        String[] version = BeesSdk.VERSION.split("\\.");
        return new VersionInfo(Integer.parseInt(version[0]), Integer.parseInt(version[1]), Integer.parseInt(version[2]));
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        // The SDK version is reported the same as the adapter's, since both come from
        // BeesSdk.VERSION.
        return getVersionInfo();
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations) {
        // Success is reported at once, without starting the SDK or reading the configurations. The
        // SDK is started on each ad load instead.
        callback.onInitializationSucceeded();
    }

    @Override
    public void loadNativeAd(MediationNativeAdConfiguration configuration,
            MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback) {
        // NativeAdLoader.loadAd does the parameter check and SDK start for native ads.
        new NativeAdLoader(configuration, callback).loadAd();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        // RewardedMediationAd.loadAd does the parameter check and SDK start for rewarded ads.
        new RewardedMediationAd(configuration, callback).loadAd();
    }

    /**
     * RewardedInterstitialMediationAd keeps no configuration, so its load starts here.
     */
    @Override
    public void loadRewardedInterstitialAd(MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        RewardedInterstitialMediationAd ad = new RewardedInterstitialMediationAd(configuration, callback);
        // The unit id must be on the ad before the SDK starts, because RewardedInterstitialHolder
        // reads it when it loads and when it logs.
        ad.adUnitId = configuration.getServerParameters().getString("parameter");
        // TextUtils.isEmpty treats both null and "" as missing. Either one fails the load with
        // code 101, and the SDK is never started.
        if (TextUtils.isEmpty(ad.adUnitId)) {
            SdkLogger.error("Admob", "RewardedInterstitial Ad load server parameters error!");
            callback.onFailure(AdapterErrors.missingParameters());
            return;
        }
        SdkLogger.debug("Admob", "RewardedInterstitial Ad (%s) Loading...", ad.adUnitId);
        // Once the SDK is up, the holder goes on with ad.adsLoader. If start-up fails, it fails
        // the callback with the SDK's code and message.
        BeesSdk.initialize(ad.context, new RewardedInterstitialHolder(ad));
    }

    @Override
    public void loadAppOpenAd(MediationAppOpenAdConfiguration configuration,
            MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> callback) {
        // SplashMediationAd.loadAd does the parameter check and SDK start for app open ads.
        new SplashMediationAd(configuration, callback).loadAd();
    }
}
