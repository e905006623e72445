/*
 * Adapts the core banner listener to the Bees banner listener: each core event calls the matching
 * Bees method. The loaded ad arrives as a plain Object and is cast to Google's AdManagerAdView
 * first.
 */
package com.brinerix.sdk.internal;

import com.brinerix.sdk.listener.BeesBannerAdLoadListener;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tellevo.ads.core.ad.listener.OnBannerAdListener;

/**
 * Hands the core banner events to the Bees listener, with the ad view as its Google type.
 */
public final class BannerAdListenerAdapter implements OnBannerAdListener {

    public final BeesBannerAdLoadListener listener;

    public BannerAdListenerAdapter(BeesBannerAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoadSuccess(Object ad) {
        // If the core passes any other type, the cast throws ClassCastException before the Bees
        // listener is called.
        listener.onAdLoadSuccess((AdManagerAdView) ad);
    }

    @Override
    public final void onAdLoadFailure(String msg) {
        listener.onAdLoadFailed(msg);
    }

    @Override
    public final void onAdClicked() {
        listener.onAdClicked();
    }

    @Override
    public final void onAdOpened() {
        listener.onAdOpened();
    }

    @Override
    public final void onAdClosed() {
        listener.onAdClosed();
    }

    @Override
    public final void onAdImpression() {
        listener.onAdImpression();
    }
}
