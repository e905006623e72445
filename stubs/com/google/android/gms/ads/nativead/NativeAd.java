// Stand-in for Google Mobile Ads: a loaded native ad, its headline the ad unit; the user's clicks and impressions report through the AdLoader's AdListener.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadedAd;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class NativeAd extends LoadedAd {
    private final AdListener adListener;

    public NativeAd(String adUnitId, AdManagerAdRequest request, AdListener adListener) {
        super(adUnitId, request);
        this.adListener = adListener;
    }

    public String getHeadline() {
        return getAdUnitId();
    }

    // The stand-in serves no other asset.
    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    /**
     * A click opens the ad's page, and the user comes back: clicked, opened, closed.
     */
    public void performClick() {
        onMainThread(() -> {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }

    public void recordImpression() {
        onMainThread(adListener::onAdImpression);
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
