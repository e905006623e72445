package com.brinerix.sdk.internal;

import com.brinerix.sdk.listener.BeesInterstitialAdLoadListener;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.tellevo.ads.core.ad.listener.OnInterstitialAdLoadListener;

/**
 * Hands the core load result to the Bees listener, with the ad as its Google type.
 */
public final class InterstitialAdListenerAdapter implements OnInterstitialAdLoadListener {

    public final BeesInterstitialAdLoadListener listener;

    public InterstitialAdListenerAdapter(BeesInterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoadSuccess(Object ad) {
        listener.onAdLoadSuccess((AdManagerInterstitialAd) ad);
    }

    @Override
    public final void onAdLoadFailure(String msg) {
        listener.onAdLoadFailed(msg);
    }
}
