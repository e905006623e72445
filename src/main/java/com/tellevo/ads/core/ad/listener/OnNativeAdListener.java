package com.tellevo.ads.core.ad.listener;

/**
 * A native ad's load result and its later clicks, opens, closes and impressions.
 */
public interface OnNativeAdListener extends OnNativeAdLoadListener {

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdImpression();
}
