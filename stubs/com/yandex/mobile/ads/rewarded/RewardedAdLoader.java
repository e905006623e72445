// Stand-in for Yandex Mobile Ads' RewardedAdLoader (com.yandex.mobile.ads.rewarded): the ad service is not
// rebuilt. A load answers asynchronously on the main thread: an empty ad unit fails, any other loads an ad.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class RewardedAdLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        String unit = configuration.getAdUnitId();
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unit)) {
                listener.onAdFailedToLoad(new AdRequestError(2, "Empty ad unit id"));
            } else {
                listener.onAdLoaded(new RewardedAd(unit));
            }
        });
    }
}
