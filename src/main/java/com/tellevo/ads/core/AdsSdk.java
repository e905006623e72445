/*
 * Keeps one SDK object per app id in a static map, each made with its own AdSdkInitializer. Ad
 * loads are handed out as static calls that need no instance. The three-argument getInstance is
 * the only path that stores an instance, and initialize and isInitialized then go through that
 * instance's initializer.
 */
package com.tellevo.ads.core;

import android.content.Context;

import com.ads.core.internal.AdSdkInitializer;
import com.google.android.gms.ads.AdSize;
import com.tellevo.ads.core.ad.listener.OnBannerAdListener;
import com.tellevo.ads.core.ad.listener.OnInterstitialAdLoadListener;
import com.tellevo.ads.core.ad.listener.OnNativeAdListener;
import com.tellevo.ads.core.ad.listener.OnRewardedAdLoadListener;
import com.tellevo.ads.core.ad.listener.OnRewardedInterstitialAdLoadListener;
import com.tellevo.ads.core.ad.listener.OnSdkInitializationListener;
import com.tellevo.ads.core.ad.listener.OnSplashAdLoadListener;
import com.tellevo.ads.core.loader.AdsBannerLoader;
import com.tellevo.ads.core.loader.AdsInterstitialLoader;
import com.tellevo.ads.core.loader.AdsNativeLoader;
import com.tellevo.ads.core.loader.AdsRewardedInterstitialLoader;
import com.tellevo.ads.core.loader.AdsRewardedLoader;
import com.tellevo.ads.core.loader.AdsSplashLoader;

import java.util.HashMap;

/**
 * The core SDK: one instance per app id, started by its AdSdkInitializer; the loads are static.
 */
public final class AdsSdk {
    /**
     * Guarded only by the static synchronized getInstance methods; no other code here touches it.
     */
    private static final HashMap<String, AdsSdk> INSTANCES = new HashMap<>();
    public final AdsSdkSettings settings;
    public final String appId;
    public final AdSdkInitializer initializer;

    private AdsSdk(AdsSdkSettings settings, String appId, AdSdkInitializer initializer) {
        this.settings = settings;
        this.appId = appId;
        this.initializer = initializer;
    }

    public static synchronized AdsSdk getInstance(Context context, AdsSdkSettings settings, String appId) {
        // The first call for an app id decides its settings; later calls return that instance and
        // ignore the settings and context passed.
        AdsSdk sdk = INSTANCES.get(appId);
        if (sdk == null) {
            sdk = new AdsSdk(settings, appId, new AdSdkInitializer(context, settings, appId));
            INSTANCES.put(appId, sdk);
        }
        return sdk;
    }

    /**
     * The instance of the app id, or one with default settings that is not started.
     */
    public static synchronized AdsSdk getInstance(Context context, String appId) {
        AdsSdk sdk = INSTANCES.get(appId);
        // The fallback is not stored, so each call makes a fresh one, and a later three-argument
        // call for the same id still builds the real instance.
        return sdk != null ? sdk : new AdsSdk(new AdsSdkSettings(), appId, null);
    }

    public void initialize(OnSdkInitializationListener listener) {
        initializer.addInitListener(listener);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isInitialized() {
        // False for the fallback instance, whose initializer is null.
        return initializer != null && initializer.isInitialized();
    }

    public AdsSdkSettings getSettings() {
        return settings;
    }

    /**
     * Each load makes a new loader and needs no SDK instance or app id.
     */
    public static void loadInterstitialAd(Context context, String adUnitId, OnInterstitialAdLoadListener listener) {
        new AdsInterstitialLoader().loadAd(context, adUnitId, listener);
    }

    public static void loadRewardedAd(Context context, String adUnitId, OnRewardedAdLoadListener listener) {
        new AdsRewardedLoader().loadAd(context, adUnitId, listener);
    }

    public static void loadRewardedInterstitialAd(Context context, String adUnitId, OnRewardedInterstitialAdLoadListener listener) {
        new AdsRewardedInterstitialLoader().loadAd(context, adUnitId, listener);
    }

    public static void loadBannerAd(Context context, String adUnitId, AdSize adSize, OnBannerAdListener listener) {
        // Unlike the other loaders, the banner loader gets the context in its constructor rather
        // than in loadAd.
        new AdsBannerLoader(context).loadAd(adUnitId, adSize, listener);
    }

    public static void loadSplashAd(Context context, String adUnitId, OnSplashAdLoadListener listener) {
        new AdsSplashLoader().loadAd(context, adUnitId, listener);
    }

    public static void loadNativeAd(Context context, String adUnitId, OnNativeAdListener listener) {
        new AdsNativeLoader().loadAd(context, adUnitId, listener);
    }
}
