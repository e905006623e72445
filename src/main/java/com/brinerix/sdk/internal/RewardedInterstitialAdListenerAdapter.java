/*
 * Passes the core load result of a rewarded interstitial to the Bees listener. The ad is cast from
 * Object to Google's RewardedInterstitialAd, and the failure message passes through unchanged.
 */
package com.brinerix.sdk.internal;

import com.brinerix.sdk.listener.BeesRewardedInterstitialAdLoadListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.tellevo.ads.core.ad.listener.OnRewardedInterstitialAdLoadListener;

/**
 * Hands the core load result to the Bees listener, with the ad as its Google type.
 */
public final class RewardedInterstitialAdListenerAdapter implements OnRewardedInterstitialAdLoadListener {

    public final BeesRewardedInterstitialAdLoadListener listener;

    public RewardedInterstitialAdListenerAdapter(BeesRewardedInterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoadSuccess(Object ad) {
        // A loaded object of any other type throws ClassCastException here, and the listener is
        // not called.
        listener.onAdLoadSuccess((RewardedInterstitialAd) ad);
    }

    @Override
    public final void onAdLoadFailure(String msg) {
        listener.onAdLoadFailed(msg);
    }
}
