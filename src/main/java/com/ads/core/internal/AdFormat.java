package com.ads.core.internal;

/**
 * Ad type sent to the bidder for a loader's format code: banner 1, splash 2, interstitial 3,
 * rewarded 4, native 5, rewarded interstitial 6.
 */
public final class AdFormat {
    public static int fromValue(int format) {
        return format;
    }
}
