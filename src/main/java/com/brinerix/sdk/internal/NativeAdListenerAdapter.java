package com.brinerix.sdk.internal;

import com.brinerix.sdk.ad.BeesNativeAd;
import com.brinerix.sdk.listener.BeesNativeAdListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tellevo.ads.core.ad.listener.OnNativeAdListener;
import com.tellevo.ads.core.ad.nativead.CustomNativeAd;

/**
 * Adapter class for handling native ad events.
 *
 * This class implements the `OnNativeAdListener` interface and forwards native ad events to a `BeesNativeAdListener`.
 */
public final class NativeAdListenerAdapter implements OnNativeAdListener {
    /**
     * Used without a null check. BeesSdk.loadNativeAd throws on a null listener before it builds
     * this adapter.
     */
    public final BeesNativeAdListener listener;

    /**
     * Called when a native ad fails to load.
     *
     * @param errorMessage The error message describing the failure reason.
     */
    @Override
    public final void onAdLoadFailure(String errorMessage) {
        listener.onAdLoadFailed(errorMessage);
    }

    /**
     * Called when a native ad is closed.
     */
    @Override
    public final void onAdClosed() {
        listener.onAdClosed();
    }

    /**
     * Called when a native ad is clicked.
     */
    @Override
    public final void onAdClicked() {
        listener.onAdClicked();
    }

    /**
     * Called when a native ad is opened.
     */
    @Override
    public final void onAdOpened() {
        listener.onAdOpened();
    }

    /**
     * Called when a native ad impression occurs.
     */
    @Override
    public final void onAdImpression() {
        listener.onAdImpression();
    }

    /**
     * Called when a native ad is loaded successfully.
     *
     * @param ad The loaded native ad object.
     */
    @Override
    public final void onAdLoadSuccess(Object ad) {
        // The untyped success path is cast to the Google Mobile Ads NativeAd. Any other object
        // here throws ClassCastException.
        final NativeAd gmsNativeAd = (NativeAd) ad;
        listener.onAdLoadSuccess(gmsNativeAd);
    }

    /**
     * Called when a native ad is loaded successfully.
     *
     * @param customNativeAd The loaded native ad object.
     */
    @Override
    public final void onAdLoadSuccess(CustomNativeAd customNativeAd) {
        // A custom native ad is wrapped in BeesNativeAd before it is forwarded, so the listener
        // receives the SDK type rather than the core one.
        final BeesNativeAd beesNativeAd = new BeesNativeAd(customNativeAd);
        listener.onAdLoadSuccess(beesNativeAd);
    }

    /**
     * Constructor for NativeAdListenerAdapter.
     *
     * @param listener The `BeesNativeAdListener` to which native ad events will be forwarded.
     */
    public NativeAdListenerAdapter(BeesNativeAdListener listener) {
        this.listener = listener;
    }
}
