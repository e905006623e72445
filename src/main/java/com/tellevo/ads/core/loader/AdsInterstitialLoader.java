/*
 * Loads an Ad Manager interstitial after a prebid step sized to the screen. The listener overload
 * wraps its listener in InterstitialAdLoadCallback and delegates. The callback overload reads the
 * screen width and height in dp, builds a fresh request and gives it to PrebidRequester. When the
 * prebid step calls back, loadWithCallback logs and starts AdManagerInterstitialAd.load with that
 * same request and callback.
 */
package com.tellevo.ads.core.loader;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.tellevo.ads.core.ad.listener.OnInterstitialAdLoadListener;
import com.ads.core.internal.InterstitialAdLoadCallback;
import com.ads.core.internal.PrebidRequester;

import logging.SdkLogger;

import org.json.JSONObject;

public class AdsInterstitialLoader {

    public void loadAd(@NonNull Context context, @NonNull String adUnitId, @NonNull OnInterstitialAdLoadListener callback) {
        loadAd(context, adUnitId, new InterstitialAdLoadCallback(adUnitId, callback));
    }


    public void loadAd(@NonNull Context context, @NonNull String adUnitId, @NonNull AdManagerInterstitialAdLoadCallback callback) {
        Resources resources = context.getResources();
        // Both values come from the current configuration in dp, so after a rotation the width and
        // height swap between requests.
        int width = resources.getConfiguration().screenWidthDp;
        int height = resources.getConfiguration().screenHeightDp;

        SdkLogger.info("Interstitial", "Ad (%s) request width: %s height: %s", adUnitId, width, height);
        final AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        PrebidRequester.requestPrebid(adUnitId, 3, width, height, request, data -> {
            loadWithCallback(context, adUnitId, request, callback, data);
        });
    }

    public final void loadWithCallback(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback, JSONObject data) {
        SdkLogger.info("Interstitial", "Ad (%s) Loading...", adUnitId);
        AdManagerInterstitialAd.load(context, adUnitId, request, callback);
    }
}
