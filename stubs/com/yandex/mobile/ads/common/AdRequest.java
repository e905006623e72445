// Stand-in for Yandex Mobile Ads' AdRequest (com.yandex.mobile.ads.common): a banner's ad request.
package com.yandex.mobile.ads.common;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
