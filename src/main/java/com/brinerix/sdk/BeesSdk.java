package com.brinerix.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinerix.sdk.internal.BannerAdListenerAdapter;
import com.brinerix.sdk.internal.InterstitialAdListenerAdapter;
import com.brinerix.sdk.internal.NativeAdListenerAdapter;
import com.brinerix.sdk.internal.RewardedAdListenerAdapter;
import com.brinerix.sdk.internal.RewardedInterstitialAdListenerAdapter;
import com.brinerix.sdk.internal.SdkInitializationListenerAdapter;
import com.brinerix.sdk.internal.SplashAdListenerAdapter;
import com.brinerix.sdk.listener.BeesBannerAdLoadListener;
import com.brinerix.sdk.listener.BeesInterstitialAdLoadListener;
import com.brinerix.sdk.listener.BeesNativeAdListener;
import com.brinerix.sdk.listener.BeesRewardedAdLoadListener;
import com.brinerix.sdk.listener.BeesRewardedInterstitialAdLoadListener;
import com.brinerix.sdk.listener.BeesSplashAdLoadListener;
import com.brinerix.sdk.listener.OnSdkInitializationListener;
import com.google.android.gms.ads.AdSize;
import com.tellevo.ads.core.AdsSdk;
import com.tellevo.ads.core.AdsSdkSettings;
import com.tellevo.ads.core.AdsSdkUtils;

import java.util.HashMap;
import java.util.Map;

import logging.SdkLogger;

/**
 * Entry point of the Bees SDK; keeps one SDK instance per app id.
 */
public final class BeesSdk {

    /**
     * Name of SDK
     */
    public static final String NAME = "BrineRixSdk";
    /**
     * Version of SDK
     */
    public static final String VERSION = "1.1.3";

    /**
     * Guards SDK_INSTANCES. Every read and write of the map happens inside synchronized (LOCK),
     * because a HashMap is not thread-safe.
     */
    private static final Object LOCK = new Object();

    /**
     * Keyed by app id. Nothing in this class removes an entry, so an id keeps returning the same
     * instance for the life of the process.
     */
    private static final Map<String, BeesSdk> SDK_INSTANCES = new HashMap<>(1);

    /**
     * Fixed at construction. Every instance method of this class delegates to it.
     */
    private final AdsSdk sdkImp;

    /**
     * Get the SDK Instance
     *
     * @param context context in use
     * @return instance of the Basic SDK module
     */
    public static BeesSdk getInstance(@Nullable Context context) {
        // Default settings mean the app id is read from the meta-data key that those defaults
        // name.
        return getInstance(context, new BeesSdkSettings());
    }

    /**
     * Start the initialization process of the SDK
     *
     * @param listener listener result of the initialization process of the SDK
     */
    public void initialize(@Nullable OnSdkInitializationListener listener) {
        // The listener may be null. The adapter checks for null before each callback, so nothing
        // reaches a null listener.
        sdkImp.initialize(new SdkInitializationListenerAdapter(listener));
    }

    /**
     * Get the SDK instance with the settings; the app id is read from the app's meta-data
     *
     * @param context  context in use
     * @param settings settings used by the SDK to work properly
     * @return instance of the Basic SDK module
     */
    public static BeesSdk getInstance(@Nullable Context context, @Nullable BeesSdkSettings settings) {
        if (context == null) throw new IllegalArgumentException("No context specified");
        // A null settings is replaced with defaults here. The three-argument overload rejects a
        // null settings instead.
        if (settings == null) settings = new BeesSdkSettings();
        // The meta-data lookup needs a non-null context, so the context check must stay above this
        // line.
        final String appId = AdsSdkUtils.getMetaDataInApp(context, settings.getAppIdKey());
        return getInstance(context, settings, appId);
    }

    /**
     * Start the initialization process of the Bees SDK
     *
     * @param context  context in use
     * @param listener listener result of the initialization process of the SDK
     */
    public static void initialize(final Context context, @Nullable final OnSdkInitializationListener listener) {
        if (context == null) throw new IllegalArgumentException("No context specified");
        BeesSdk instance = getInstance(context);
        if (instance != null) {
            instance.initialize(listener);
            return;
        }

        SdkLogger.error("Unable to initialize Bees SDK: SDK object not created");
    }

    /**
     * Get the SDK instance for the given app id
     *
     * @param context context in use
     * @param appId   your app id
     * @return instance of the Basic SDK module
     */
    public static BeesSdk getInstance(@Nullable Context context, String appId) {
        if (context == null) throw new IllegalArgumentException("No context specified");
        return getInstance(context, new BeesSdkSettings(), appId);
    }

    /**
     * Get the SDK instance for the given app id and settings
     *
     * @param context  context in use
     * @param settings settings used by the SDK to work properly
     * @param appId    your app id
     * @return instance of the Basic SDK module
     */
    public static BeesSdk getInstance(@Nullable Context context, @Nullable BeesSdkSettings settings, String appId) {
        // Settings are checked before context. When both are null, the exception names the
        // settings.
        if (settings == null) throw new IllegalArgumentException("No settings specified");
        if (context == null) throw new IllegalArgumentException("No context specified");
        // The lookup and the insert must be one atomic step. Otherwise two threads could each
        // build a core AdsSdk for the same app id.
        synchronized (LOCK) {

            // Settings only matter the first time an id is seen. A later call with different
            // settings gets the existing instance unchanged.
            if (SDK_INSTANCES.containsKey(appId)) {
                return SDK_INSTANCES.get(appId);
            }

            // The app id is passed twice: once inside the core settings and once as an argument of
            // its own.
            AdsSdk adsSdk = AdsSdk.getInstance(context, getAdsSdkSettings(context, settings, appId), appId);
            BeesSdk instance = new BeesSdk(adsSdk);
            SDK_INSTANCES.put(appId, instance);
            return instance;
        }
    }

    /**
     * @param sdkImp sdk core impl
     */
    private BeesSdk(final AdsSdk sdkImp) {
        this.sdkImp = sdkImp;
    }

    /**
     * Sets the logging is enabled or not
     *
     * @param flag is logging enabled or not
     */
    public static void enableLog(boolean flag) {
        SdkLogger.setEnabled(flag);
    }

    /**
     * Copies each field into a fresh core settings object. A new field in BeesSdkSettings has no
     * effect on the core until it is copied here.
     */
    @NonNull
    private static AdsSdkSettings getAdsSdkSettings(@NonNull Context context, @NonNull BeesSdkSettings settings, String appId) {
        AdsSdkSettings adsSdkSettings = new AdsSdkSettings();
        adsSdkSettings.setContext(context);
        adsSdkSettings.setAppId(appId);
        adsSdkSettings.setDebug(settings.isDebug());
        adsSdkSettings.setTestMode(settings.isTestMode());
        adsSdkSettings.setAppIdKey(settings.getAppIdKey());
        adsSdkSettings.setApiName(settings.getApiName());
        adsSdkSettings.setName(settings.getName());
        adsSdkSettings.setVersion(settings.getVersion());
        return adsSdkSettings;
    }

    /**
     * Load an interstitial ad and trigger the listener.
     *
     * @param context  context in use
     * @param adUnitId The ad unit ID for the ad will be requested.
     * @param listener The listener that will be executed when the ad finished loading or failed to load.
     */
    public static void loadInterstitialAd(
            @NonNull Context context,
            @NonNull String adUnitId,
            @Nullable BeesInterstitialAdLoadListener listener) {
        // A null listener fails fast with an exception. Context and ad unit id are passed on
        // without checks.
        if (listener == null) throw new IllegalArgumentException("listener must not null");
        AdsSdk.loadInterstitialAd(context, adUnitId, new InterstitialAdListenerAdapter(listener));
    }

    /**
     * Load a rewarded ad and trigger the listener.
     *
     * @param context  context in use
     * @param adUnitId The ad unit ID for the ad will be requested.
     * @param listener The listener that will be executed when the ad finished loading or failed to load.
     */
    public static void loadRewardedAd(
            @NonNull Context context,
            @NonNull String adUnitId,
            @Nullable BeesRewardedAdLoadListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener must not null");
        AdsSdk.loadRewardedAd(context, adUnitId, new RewardedAdListenerAdapter(listener));
    }

    /**
     * Load a rewarded interstitial ad and trigger the listener.
     *
     * @param context  context in use
     * @param adUnitId The ad unit ID for the ad will be requested.
     * @param listener The listener that will be executed when the ad finished loading or failed to load.
     */
    public static void loadRewardedInterstitialAd(
            @NonNull Context context,
            @NonNull String adUnitId,
            @Nullable BeesRewardedInterstitialAdLoadListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener must not null");
        AdsSdk.loadRewardedInterstitialAd(context, adUnitId, new RewardedInterstitialAdListenerAdapter(listener));
    }

    /**
     * Load a banner ad.
     *
     * @param context  context in use
     * @param adUnitId The ad unit ID for the ad will be requested.
     * @param adSize   Ad size
     * @param listener The listener that will be executed when the ad finished loading or failed to load.
     */
    public static void loadBannerAd(
            @NonNull Context context,
            @NonNull String adUnitId,
            @NonNull AdSize adSize,
            @Nullable BeesBannerAdLoadListener listener) {
        // Forwards with null extras to the private overload, which holds the listener check.
        loadBannerAd(context, adUnitId, adSize, null, listener);
    }

    /**
     * Load a banner ad. The "extras" parameter is currently unused.
     *
     * @param context  context in use
     * @param adUnitId The ad unit ID for the ad will be requested.
     * @param adSize   Ad size
     * @param listener The listener that will be executed when the ad finished loading or failed to load.
     */
    private static void loadBannerAd(
            @NonNull Context context,
            @NonNull String adUnitId,
            @NonNull AdSize adSize,
            @Nullable Bundle extras,
            @Nullable BeesBannerAdLoadListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener must not null");
        AdsSdk.loadBannerAd(context, adUnitId, adSize, new BannerAdListenerAdapter(listener));
    }

    /**
     * Load a splash ad.
     *
     * @param context  context in use
     * @param adUnitId The ad unit ID for the ad will be requested.
     * @param listener The listener that will be executed when the ad finished loading or failed to load.
     */
    public static void loadSplashAd(
            @NonNull Context context,
            @NonNull String adUnitId,
            @Nullable BeesSplashAdLoadListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener must not null");
        AdsSdk.loadSplashAd(context, adUnitId, new SplashAdListenerAdapter(listener));
    }

    /**
     * Load a native ad.
     *
     * @param context  context in use
     * @param adUnitId The ad unit ID for the ad will be requested.
     * @param listener The listener that will be executed when the ad finished loading or failed to load.
     */
    public static void loadNativeAd(
            @NonNull Context context,
            @NonNull String adUnitId,
            @Nullable BeesNativeAdListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener must not null");
        AdsSdk.loadNativeAd(context, adUnitId, new NativeAdListenerAdapter(listener));
    }

    /**
     * Get Application Id
     *
     * @return the app id of this SDK instance
     */
    public String getAppId() {
        return sdkImp.getAppId();
    }

    /**
     * Check if the Main Module of SDK is initialized
     *
     * @return true if Main module is initialized, false instead
     */
    public boolean isInitialized() {
        return sdkImp.isInitialized();
    }

    /**
     * Set test mode for Bees SDK
     *
     * @param value test mode
     */
    public void setTestMode(boolean value) {
        // Writes into the core SDK's own settings for this app id, not into the BeesSdkSettings
        // passed when the instance was created.
        sdkImp.getSettings().setTestMode(value);
    }
}
