/*
 * Loads a rewarded ad after a prebid step sized to the screen. The listener overload wraps its
 * listener in RewardedLoadCallback, which also receives this loader, and delegates. The callback
 * overload reads the screen width and height in dp, builds a fresh request and sends it to
 * PrebidRequester with format code 4. When that step calls back, loadWithCallback logs and calls
 * RewardedAd.load with the same request and callback.
 */
package com.tellevo.ads.core.loader;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tellevo.ads.core.ad.listener.OnRewardedAdLoadListener;
import com.ads.core.internal.PrebidRequester;
import com.ads.core.internal.RewardedLoadCallback;

import logging.SdkLogger;

import org.json.JSONObject;

/**
 * 激励视频广告
 */

public class AdsRewardedLoader {

    public void loadAd(@NonNull Context context, @NonNull String adUnitId, @NonNull OnRewardedAdLoadListener callback) {
        loadAd(context, adUnitId, new RewardedLoadCallback(this, adUnitId, callback));
    }

    public void loadAd(@NonNull Context context, @NonNull String adUnitId, @NonNull RewardedAdLoadCallback callback) {
        Resources resources = context.getResources();
        int width = resources.getConfiguration().screenWidthDp;
        int height = resources.getConfiguration().screenHeightDp;

        SdkLogger.info("Rewarded", "Ad (%s) request width: %s height: %s", adUnitId, width, height);

        final AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        // The load starts only from inside this callback, so no ad is requested until the prebid
        // step answers.
        PrebidRequester.requestPrebid(adUnitId, 4, width, height, request, data -> {
            loadWithCallback(context, adUnitId, request, callback, data);
        });
    }

    public final void loadWithCallback(Context context, String adUnitId, AdManagerAdRequest request, RewardedAdLoadCallback callback, JSONObject data) {
        SdkLogger.info("Rewarded", "Ad (%s) Loading...", adUnitId);
        RewardedAd.load(context, adUnitId, request, callback);
    }
}
