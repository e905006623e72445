package com.ads.core.internal;

import com.tellevo.ads.core.ad.nativead.NativeAdImpl;

/**
 * The ad built from a cached markup, told when that markup expires.
 */
public final class TimeoutListener {
    public final NativeAdImpl nativeAd;

    public TimeoutListener(NativeAdImpl nativeAd) {
        this.nativeAd = nativeAd;
    }
}
