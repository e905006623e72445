/*
 * Keeps one Ad Manager banner view for the loader's lifetime and loads it after a prebid step.
 * loadAd sets the size and unit id on the view's first load, installs the listener, builds a fresh
 * request and passes it to PrebidRequester. When that step calls back, loadRequest loads the view
 * with the same request. The OnBannerAdListener overload only wraps its listener in
 * BannerAdListenerAdapter, and getView hands out that same view.
 */
package com.tellevo.ads.core.loader;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tellevo.ads.core.ad.listener.OnBannerAdListener;
import com.ads.core.internal.BannerAdListenerAdapter;
import com.ads.core.internal.PrebidRequester;

import org.json.JSONObject;

import logging.SdkLogger;
import threading.ThreadHelper;

public class AdsBannerLoader {
    public final AdManagerAdView adView;

    public AdsBannerLoader(@NonNull Context context) {
        this.adView = new AdManagerAdView(context);
    }

    public static void post(AdsBannerLoader loader, Runnable runnable) {
        ThreadHelper.getInstance().post(runnable);
    }

    public void loadAd(@NonNull String adUnitId, @NonNull AdSize adSize, @NonNull AdListener callback) {
        // The view takes its size and unit id only once; a later load reuses them.
        if (adView.getAdUnitId() == null) {
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
        }
        // Set on every call, so a later load replaces the earlier listener and only the newest one
        // receives events.
        adView.setAdListener(callback);

        SdkLogger.info("Banner", "Ad (%s) request width: %s height: %s", adUnitId, adSize.getWidth(), adSize.getHeight());
        SdkLogger.info("Banner", "Ad (%s) Loading...", adUnitId);
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        // The request given to the prebid step is the one later loaded, so anything that step adds
        // to it reaches the ad call.
        PrebidRequester.requestPrebid(adUnitId, 1, adSize.getWidth(), adSize.getHeight(), request, data -> {
            loadRequest(request, data);
        });
    }

    public final void loadRequest(AdManagerAdRequest request, JSONObject data) {
        adView.loadAd(request);
    }


    public void loadAd(@NonNull String adUnitId, @NonNull AdSize adSize, @NonNull OnBannerAdListener callback) {
        loadAd(adUnitId, adSize, new BannerAdListenerAdapter(this, adUnitId, callback));
    }

    public void destroy() {
        adView.destroy();
    }

    @NonNull
    public View getView() {
        SdkLogger.info("Banner", "Get Banner View");
        return adView;
    }
}
