/*
 * Bridges the ad library's native-ad events into the AdMob mediation callbacks held by a
 * NativeAdLoader. A load success wraps the delivered ad, either a Google NativeAd or a
 * CustomNativeAd, and hands it to the loader's load callback. The MediationNativeAdCallback that
 * call returns is stored on the loader. A load failure is reported as an AdError with code 104.
 * Click, close, impression and open events are forwarded to that stored callback, so they are
 * dropped until a load has succeeded.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tellevo.ads.core.ad.listener.OnNativeAdListener;
import com.tellevo.ads.core.ad.nativead.CustomNativeAd;

import logging.SdkLogger;

public final class AdmobNativeAdListener implements OnNativeAdListener {
    /**
     * Used only in the log text of the event handlers; onAdLoadFailure logs the loader's adUnitId
     * instead.
     */
    public final String adId;
    public final NativeAdLoader loader;

    public AdmobNativeAdListener(NativeAdLoader loader, String adUnitId) {
        this.loader = loader;
        this.adId = adUnitId;
    }

    @Override
    public final void onAdClicked() {
        SdkLogger.debug("Admob", "Native Ad onAdClicked." + this.adId);
        // The callback is read from the loader on each event instead of being cached, because a
        // load success writes it there after this listener exists; null means no successful load
        // yet, and the event is skipped.
        MediationAdCallback mediationAdCallback = loader.mediationCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.reportAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        SdkLogger.debug("Admob", "Native Ad onAdClosed." + this.adId);
        MediationAdCallback mediationAdCallback = loader.mediationCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.onAdClosed();
        }
    }

    @Override
    public final void onAdImpression() {
        SdkLogger.debug("Admob", "Native Ad onAdImpression." + this.adId);
        MediationAdCallback mediationAdCallback = loader.mediationCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.reportAdImpression();
        }
    }

    @Override
    public final void onAdLoadFailure(String error) {
        SdkLogger.debug("Admob", "Native Ad (%s) onAdLoadFailure: %s", loader.adUnitId, error);
        // The failure text from the ad library becomes the message of an error with code 104 in
        // the adapter's domain.
        loader.loadCallback.onFailure(new AdError(104, error, AdapterErrors.DOMAIN));
    }

    @Override
    public final void onAdOpened() {
        SdkLogger.debug("Admob", "Native Ad onAdOpened." + this.adId);
        MediationAdCallback mediationAdCallback = loader.mediationCallback;
        if (mediationAdCallback != null) {
            mediationAdCallback.onAdOpened();
        }
    }

    @Override
    public final void onAdLoadSuccess(Object googleAd) {
        // The cast throws ClassCastException if googleAd is not a NativeAd.
        NativeAd nativeAd = (NativeAd) googleAd;
        SdkLogger.debug("Admob", "Native Ad onAdLoaded googleAd: " + this.adId);
        // onSuccess returns the callback AdMob uses for this ad's later events; storing it on the
        // loader is what lets the click and impression handlers forward anything.
        loader.mediationCallback = (MediationNativeAdCallback) loader.loadCallback.onSuccess(new NativeMediationAd(loader.context, nativeAd));
    }

    @Override
    public final void onAdLoadSuccess(CustomNativeAd customNativeAd) {
        SdkLogger.debug("Admob", "Native Ad onAdLoaded customAd" + this.adId);
        // The custom-ad wrapper is also given this listener.
        loader.mediationCallback = (MediationNativeAdCallback) loader.loadCallback.onSuccess(new CustomNativeMediationAd(customNativeAd, this));
    }
}
