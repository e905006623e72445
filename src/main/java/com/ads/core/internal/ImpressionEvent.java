package com.ads.core.internal;

import com.tellevo.ads.core.ad.listener.OnNativeAdListener;
import com.tellevo.ads.core.ad.nativead.NativeAdImpl;

/**
 * Tells the native ad's listener, when run, that the ad made an impression.
 */
public final class ImpressionEvent implements Runnable {
    public final NativeAdImpl nativeAd;

    public ImpressionEvent(NativeAdImpl nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        OnNativeAdListener listener = nativeAd.adListener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }
}
