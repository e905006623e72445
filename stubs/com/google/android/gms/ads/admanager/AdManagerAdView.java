// Stand-in for Google Mobile Ads: a banner view; loads and the user's clicks and impressions report through its AdListener.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadedAd;

public class AdManagerAdView extends FrameLayout {
    private AdListener adListener = new AdListener() {
    };
    private AdSize adSize;
    private String adUnitId;
    private Bundle customTargeting;

    public AdManagerAdView(Context context) {
        super(context);
    }

    /**
     * As Google's view, it takes its size and unit id only once.
     */
    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The custom targeting of the last load, as it was when the banner loaded.
     */
    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public void loadAd(AdManagerAdRequest request) {
        LoadedAd.answer(adUnitId, () -> {
            customTargeting = new Bundle(request.getCustomTargeting());
            adListener.onAdLoaded();
        }, error -> adListener.onAdFailedToLoad(error));
    }

    /**
     * A click on the banner opens its page, and the user comes back: clicked, opened, closed.
     */
    @Override
    public boolean performClick() {
        LoadedAd.onMainThread(() -> {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
        return super.performClick();
    }

    public void recordImpression() {
        LoadedAd.onMainThread(() -> adListener.onAdImpression());
    }

    /**
     * Events after this are no longer reported.
     */
    public void destroy() {
        adListener = new AdListener() {
        };
    }
}
