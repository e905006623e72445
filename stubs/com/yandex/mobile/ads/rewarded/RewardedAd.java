// Stand-in for Yandex Mobile Ads' RewardedAd (com.yandex.mobile.ads.rewarded): no ad is drawn. Shown in a running
// activity, it reports, asynchronously on the main thread, that it was shown, its impression (JSON with revenueUSD
// and the network's name and ad_unit_id), the user's click, the earned reward and its dismissal; in a finishing
// activity it fails to show.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;

public class RewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private RewardedAdEventListener listener;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        mainHandler.post(() -> {
            RewardedAdEventListener listener = this.listener;
            if (listener == null) {
                return;
            }
            if (activity.isFinishing()) {
                listener.onAdFailedToShow(new AdError("The activity is finishing"));
                return;
            }
            listener.onAdShown();
            String raw = "{\"revenueUSD\":0.0250,\"network\":{\"name\":\"Yandex\",\"ad_unit_id\":\"" + adUnitId + "\"}}";
            listener.onAdImpression(() -> raw);
            listener.onAdClicked();
            listener.onRewarded(new Reward());
            listener.onAdDismissed();
        });
    }
}
