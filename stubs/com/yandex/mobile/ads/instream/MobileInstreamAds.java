// Stand-in for Yandex Mobile Ads' MobileInstreamAds (com.yandex.mobile.ads.instream): only the preloading setting,
// which has nothing to preload here.
package com.yandex.mobile.ads.instream;

public class MobileInstreamAds {
    public static void setAdGroupPreloading(boolean value) {
    }
}
