package com.ads.core.internal;

import com.tellevo.ads.core.ad.listener.OnNativeAdListener;
import com.tellevo.ads.core.ad.nativead.NativeAdImpl;

/**
 * Tells the native ad's listener, when run, that the ad was opened.
 */
public final class OpenedEvent implements Runnable {
    public final NativeAdImpl nativeAd;

    public OpenedEvent(NativeAdImpl nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        OnNativeAdListener listener = nativeAd.adListener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}
