// Stand-in for Yandex Mobile Ads' InterstitialAdLoader (com.yandex.mobile.ads.interstitial): the ad service is not
// rebuilt. A load answers asynchronously on the main thread: an empty ad unit fails, any other loads an ad.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAdLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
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
                listener.onAdLoaded(new InterstitialAd(unit));
            }
        });
    }
}
