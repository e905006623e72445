package com.brinerix.sdk.listener;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Result of a banner ad load, then the banner's clicks, opens, closes and impressions.
 */
public interface BeesBannerAdLoadListener {
    void onAdLoadSuccess(AdManagerAdView adView);

    void onAdLoadFailed(String errorMessage);

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdImpression();
}
