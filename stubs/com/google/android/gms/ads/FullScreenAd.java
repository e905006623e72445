// Stand-in for Google Mobile Ads (no such class in the real SDK): what its interstitial, rewarded, rewarded interstitial and app open ads share.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd extends LoadedAd {
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
    };
    private boolean shown;

    protected FullScreenAd(String adUnitId, AdManagerAdRequest request) {
        super(adUnitId, request);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Shows the ad once, answering later on the main thread: showed, impression, the reward (when a
     * listener is given), then dismissed. A second show fails.
     */
    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        boolean shownBefore = shown;
        shown = true;
        onMainThread(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shownBefore) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                });
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
