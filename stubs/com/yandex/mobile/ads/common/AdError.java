// Stand-in for Yandex Mobile Ads' AdError (com.yandex.mobile.ads.common): why a full-screen ad failed to show.
package com.yandex.mobile.ads.common;

public class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdError(description=" + description + ")";
    }
}
