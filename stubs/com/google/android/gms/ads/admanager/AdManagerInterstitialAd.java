// Stand-in for Google Mobile Ads: an interstitial ad, loaded and shown.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;

public class AdManagerInterstitialAd extends FullScreenAd {
    private AdManagerInterstitialAd(String adUnitId, AdManagerAdRequest request) {
        super(adUnitId, request);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        answer(adUnitId, () -> callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId, request)), callback::onAdFailedToLoad);
    }

    /**
     * The activity goes unused, while the SDK shows the ad over it.
     */
    public void show(Activity activity) {
        present(activity, null);
    }
}
