/*
 * Loads a rewarded interstitial ad after a prebid step sized to the screen. loadAd wraps the
 * listener in RewardedInterstitialLoadCallback. loadRewardedInterstitial reads the screen size in
 * dp, builds a fresh request and passes it to PrebidRequester with format code 6. When that step
 * calls back, loadWithCallback logs and calls RewardedInterstitialAd.load with the same request,
 * so anything the prebid step put on it is part of the load.
 */
package com.tellevo.ads.core.loader;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.tellevo.ads.core.ad.listener.OnRewardedInterstitialAdLoadListener;
import com.ads.core.internal.PrebidRequester;
import com.ads.core.internal.RewardedInterstitialLoadCallback;

import logging.SdkLogger;

import org.json.JSONObject;

/**
 * 激励插屏
 */
public class AdsRewardedInterstitialLoader {

    public void loadAd(@NonNull Context context, @NonNull String adUnitId, @NonNull OnRewardedInterstitialAdLoadListener callback) {
        loadRewardedInterstitial(context, adUnitId, new RewardedInterstitialLoadCallback(adUnitId, callback));
    }


    /**
     * Unlike the other loaders, this entry takes the wrapper type rather than a plain SDK
     * callback, while loadWithCallback still accepts the wider SDK type.
     */
    public final void loadRewardedInterstitial(Context context, String adUnitId, RewardedInterstitialLoadCallback callback) {
        Resources resources = context.getResources();
        int width = resources.getConfiguration().screenWidthDp;
        int height = resources.getConfiguration().screenHeightDp;

        SdkLogger.info("RewardedInterstitial", "Ad (%s) request width: %s height: %s", adUnitId, width, height);

        final AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();

        PrebidRequester.requestPrebid(adUnitId, 6, width, height, request, result -> {
            loadWithCallback(context, adUnitId, request, callback, result);
        });
    }

    public final void loadWithCallback(Context context, String adUnitId, AdManagerAdRequest request, RewardedInterstitialAdLoadCallback callback, JSONObject data) {
        SdkLogger.info("RewardedInterstitial", "Ad (%s) Loading...", adUnitId);
        RewardedInterstitialAd.load(context, adUnitId, request, callback);
    }
}
