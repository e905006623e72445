// Stand-in for Google Mobile Ads: native ad options; the stand-in serves no images, so they change nothing.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean returnUrlsForImageAssets) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
