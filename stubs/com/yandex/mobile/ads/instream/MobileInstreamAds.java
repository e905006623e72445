// Stand-in for Yandex Mobile Ads' MobileInstreamAds (com.yandex.mobile.ads.instream): only the preloading setting.
package com.yandex.mobile.ads.instream;

public class MobileInstreamAds {
    static boolean adGroupPreloading;

    public static void setAdGroupPreloading(boolean value) {
        adGroupPreloading = value;
    }
}
