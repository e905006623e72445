// Stand-in for Yandex Mobile Ads' BannerAdEventListener (com.yandex.mobile.ads.banner).
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Banner events; the stub BannerAdView never calls onLeftApplication or onReturnedToApplication.
 */
public interface BannerAdEventListener {
    void onAdClicked();

    void onAdFailedToLoad(AdRequestError error);

    void onAdLoaded();

    void onLeftApplication();

    void onReturnedToApplication();

    void onImpression(ImpressionData impressionData);
}
