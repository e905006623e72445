package com.brinerix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.ads.core.internal.NetworkRequester;
import com.brinerix.sdk.ad.BeesNativeAd;
import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.listener.BeesBannerAdLoadListener;
import com.brinerix.sdk.listener.BeesInterstitialAdLoadListener;
import com.brinerix.sdk.listener.BeesNativeAdListener;
import com.brinerix.sdk.listener.BeesRewardedAdLoadListener;
import com.brinerix.sdk.listener.BeesRewardedInterstitialAdLoadListener;
import com.brinerix.sdk.listener.BeesSplashAdLoadListener;
import com.brinerix.sdk.listener.OnSdkInitializationListener;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import threading.ThreadHelper;

/**
 * What the ads tests and examples share: the app's meta-data, and waiting for the SDK's threads.
 */
public final class AdsTestSupport {
    /**
     * Puts a meta-data entry into the app's manifest, as the app's build would.
     */
    public static void putMetaData(Context context, String key, String value) {
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString(key, value);
    }

    /**
     * Runs the main looper until the condition holds (at most ten seconds).
     */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Waits until the SDK's background work is done, so that none of it outlives a test.
     */
    public static void awaitBackground() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadHelper.getInstance().background;
        await(() -> pool.getActiveCount() == 0);
    }

    /**
     * Starts the SDK for the app id and waits until it has started and its background work is done.
     */
    public static boolean start(Context context, String appId) {
        boolean[] started = {false};
        BeesSdk.getInstance(context, appId).initialize(new OnSdkInitializationListener() {
            @Override
            public void onInitializeSuccess() {
                started[0] = true;
            }

            @Override
            public void onInitializeFailed(SdkError error) {
            }
        });
        boolean done = await(() -> started[0]);
        awaitBackground();
        return done;
    }

    /**
     * An unused 8-character app id, so that each test starts an SDK instance of its own.
     */
    public static String newAppId() {
        return String.valueOf(10_000_000 + (int) (Math.random() * 89_999_999));
    }

    /**
     * An app's start, as the examples play it: its manifest names the app id and the ad server,
     * then it calls BeesSdk.initialize. Returns "started" or "failed: " and the error.
     */
    public static String startSdk(Context context, String appId, String adServerUrl) {
        // <meta-data android:name="com.brinerix.sdk.APP_ID" android:value="12345678"/>
        // <meta-data android:name="com.brinerix.sdk.AD_SERVER_URL" android:value="http://127.0.0.1:..."/>
        putMetaData(context, BeesSdkSettings.DEFAULT_APP_ID_KEY, appId);
        putMetaData(context, NetworkRequester.AD_SERVER_URL_KEY, adServerUrl);
        String[] started = {null};
        BeesSdk.initialize(context, new OnSdkInitializationListener() {
            @Override
            public void onInitializeSuccess() {
                started[0] = "started";
            }

            @Override
            public void onInitializeFailed(SdkError error) {
                started[0] = "failed: " + error;
            }
        });
        await(() -> started[0] != null);
        return started[0];
    }

    /**
     * An app's listener for the loads: the loaded ad, or the failure, then the banner's or native ad's events.
     */
    public static final class LoadRecorder implements BeesInterstitialAdLoadListener, BeesRewardedAdLoadListener,
            BeesRewardedInterstitialAdLoadListener, BeesSplashAdLoadListener, BeesBannerAdLoadListener, BeesNativeAdListener {
        public Object ad;
        public String error;
        public final List<String> events = new ArrayList<>();

        public boolean done() {
            return ad != null || error != null;
        }

        @Override
        public void onAdLoadSuccess(AdManagerInterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoadSuccess(RewardedAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoadSuccess(RewardedInterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoadSuccess(AppOpenAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoadSuccess(AdManagerAdView adView) {
            this.ad = adView;
        }

        @Override
        public void onAdLoadSuccess(NativeAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoadSuccess(BeesNativeAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoadFailed(String errorMessage) {
            error = errorMessage;
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdImpression() {
            events.add("impression");
        }
    }
}
