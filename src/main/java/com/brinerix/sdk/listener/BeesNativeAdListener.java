package com.brinerix.sdk.listener;

import com.brinerix.sdk.ad.BeesNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Result of a native ad load (a Google native ad or a Bees custom one), then its clicks, opens,
 * closes and impressions.
 */
public interface BeesNativeAdListener {
    void onAdLoadSuccess(NativeAd ad);

    void onAdLoadSuccess(BeesNativeAd ad);

    void onAdLoadFailed(String errorMessage);

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdImpression();
}
