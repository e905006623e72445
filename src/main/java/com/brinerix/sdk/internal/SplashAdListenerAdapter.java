package com.brinerix.sdk.internal;

import com.brinerix.sdk.listener.BeesSplashAdLoadListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tellevo.ads.core.ad.listener.OnSplashAdLoadListener;

/**
 * Hands the core load result to the Bees listener, with the ad as its Google type.
 */
public final class SplashAdListenerAdapter implements OnSplashAdLoadListener {

    public final BeesSplashAdLoadListener listener;

    public SplashAdListenerAdapter(BeesSplashAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoadSuccess(Object ad) {
        listener.onAdLoadSuccess((AppOpenAd) ad);
    }

    @Override
    public final void onAdLoadFailure(String msg) {
        listener.onAdLoadFailed(msg);
    }
}
