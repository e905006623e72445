// Stand-in for Yandex Mobile Ads' BannerAdView (com.yandex.mobile.ads.banner): the ad service is not rebuilt. A load
// answers asynchronously on the main thread: an empty ad unit fails, any other loads, and a loaded banner that is on
// screen reports its impression; a tap on the view reports a click.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdSize(BannerAdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Lets a test play the ad service's callbacks with data of its own. */
    public BannerAdEventListener getBannerAdEventListener() {
        return listener;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** Releases the banner: loads still under way no longer answer. */
    public void destroy() {
        listener = null;
    }

    public void loadAd(AdRequest adRequest) {
        String unit = adUnitId;
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unit)) {
                listener.onAdFailedToLoad(new AdRequestError(2, "Empty ad unit id"));
                return;
            }
            listener.onAdLoaded();
            if (isShown()) {
                String raw = "{\"revenueUSD\":0.0005,\"network\":{\"name\":\"Yandex\",\"ad_unit_id\":\"" + unit + "\"}}";
                listener.onImpression(() -> raw);
            }
        });
    }
}
