// Stand-in for Yandex Mobile Ads' InitializationListener (com.yandex.mobile.ads.common).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
