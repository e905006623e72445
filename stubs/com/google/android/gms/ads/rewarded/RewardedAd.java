// Stand-in for Google Mobile Ads: a rewarded ad, loaded and shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId, AdManagerAdRequest request) {
        super(adUnitId, request);
    }

    /**
     * The context goes unused here; Google Mobile Ads uses it to load the ad.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request, RewardedAdLoadCallback callback) {
        answer(adUnitId, () -> callback.onAdLoaded(new RewardedAd(adUnitId, request)), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        present(activity, rewardListener);
    }
}
