/*
 * Loads an app open ad after a prebid step sized to the screen. The listener overload wraps its
 * listener in SplashLoadCallback together with this loader. The callback overload reads the screen
 * width and height in dp, builds a fresh request and sends it to PrebidRequester with format code
 * 2. Its callback runs loadWithCallback, which logs and calls AppOpenAd.load with that request.
 */
package com.tellevo.ads.core.loader;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tellevo.ads.core.ad.listener.OnSplashAdLoadListener;
import com.ads.core.internal.PrebidRequester;
import com.ads.core.internal.SplashLoadCallback;

import logging.SdkLogger;

import org.json.JSONObject;

public class AdsSplashLoader {

    public void loadAd(@NonNull Context context, @NonNull String adUnitId, @NonNull OnSplashAdLoadListener callback) {
        loadAd(context, adUnitId, new SplashLoadCallback(this, adUnitId, callback));
    }

    public void loadAd(@NonNull Context context, @NonNull String adUnitId, @NonNull AppOpenAd.AppOpenAdLoadCallback callback) {
        Resources resources = context.getResources();
        int width = resources.getConfiguration().screenWidthDp;
        int height = resources.getConfiguration().screenHeightDp;

        SdkLogger.info("Splash", "Ad (%s) request width: %s height: %s", adUnitId, width, height);

        final AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        // Only this callback starts the load, so a prebid step that never answers leaves the ad
        // unloaded.
        PrebidRequester.requestPrebid(adUnitId, 2, width, height, request, data -> {
            loadWithCallback(context, adUnitId, request, callback, data);
        });
    }

    public final void loadWithCallback(Context context, String adUnitId, AdManagerAdRequest request, AppOpenAd.AppOpenAdLoadCallback callback, JSONObject data) {
        SdkLogger.info("Splash", "Ad (%s) Loading...", adUnitId);
        AppOpenAd.load(context, adUnitId, request, callback);
    }
}
