package com.brinerix.sdk.listener;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

/**
 * Result of a interstitial ad load.
 */
public interface BeesInterstitialAdLoadListener {
    void onAdLoadSuccess(AdManagerInterstitialAd ad);

    void onAdLoadFailed(String errorMessage);
}
