// Stand-in for Yandex Mobile Ads' BannerAdSize (com.yandex.mobile.ads.banner): an inline banner's size; the stand-in
// banner takes its size from its layout params, so nothing reads it.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    public static BannerAdSize inlineSize(Context context, int width, int maxHeight) {
        return new BannerAdSize();
    }
}
