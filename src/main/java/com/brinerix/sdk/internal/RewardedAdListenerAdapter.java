package com.brinerix.sdk.internal;

import com.brinerix.sdk.listener.BeesRewardedAdLoadListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tellevo.ads.core.ad.listener.OnRewardedAdLoadListener;

/**
 * Hands the core load result to the Bees listener, with the ad as its Google type.
 */
public final class RewardedAdListenerAdapter implements OnRewardedAdLoadListener {

    public final BeesRewardedAdLoadListener listener;

    public RewardedAdListenerAdapter(BeesRewardedAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoadSuccess(Object ad) {
        listener.onAdLoadSuccess((RewardedAd) ad);
    }

    @Override
    public final void onAdLoadFailure(String msg) {
        listener.onAdLoadFailed(msg);
    }
}
