/*
 * Holds one eagerly created instance that starts the Yandex Mobile Ads SDK. Init takes a context
 * and turns on instream ad-group preloading before initialization. It starts initialization, which
 * only logs when it completes, and then enables SDK logging with the debug error indicator off.
 */
package com.cocos.admob.Yandex;

import android.content.Context;
import android.util.Log;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.instream.MobileInstreamAds;

public class YandexManager {
    private static YandexManager instance = new YandexManager();
    String TAG = "YandexManager";

    public static YandexManager instance() {
        return instance;
    }

    public void Init(Context application) {
// 在初始化之前启用预加载功能
        MobileInstreamAds.setAdGroupPreloading(true);
        MobileAds.initialize(application, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                Log.d(TAG, "onInitializationCompleted: ");
            }
        });

        MobileAds.enableLogging(true);
        MobileAds.enableDebugErrorIndicator(false);
    }
}
