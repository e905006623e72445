// Stand-in for Yandex Mobile Ads' InterstitialAdEventListener (com.yandex.mobile.ads.interstitial).
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Interstitial events; the stub InterstitialAd calls shown, impression, clicked, then dismissed,
 * or just failed-to-show.
 */
public interface InterstitialAdEventListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdFailedToShow(AdError adError);

    void onAdImpression(ImpressionData impressionData);

    void onAdShown();
}
