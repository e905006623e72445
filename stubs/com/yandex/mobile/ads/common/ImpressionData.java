// Stand-in for Yandex Mobile Ads' ImpressionData (com.yandex.mobile.ads.common): an impression's data as JSON text.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
