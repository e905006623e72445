// Stand-in for Yandex Mobile Ads' MobileAds (com.yandex.mobile.ads.common.MobileAds): the ad service is not rebuilt;
// initialisation completes asynchronously on the main thread, and the logging and error-indicator settings change
// nothing.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }

    public static void enableLogging(boolean value) {
    }

    public static void enableDebugErrorIndicator(boolean value) {
    }
}
