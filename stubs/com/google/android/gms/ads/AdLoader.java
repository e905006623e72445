// Stand-in for Google Mobile Ads: loads a native ad, or a registered custom format ad when the request's targeting names a cached bid.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public class AdLoader {
    private static final String CACHE_ID = "ba_app_cache_id";

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * A custom format ad, whose text asset "ba_app_cache_id" is the targeting's value, when a
     * custom format is registered and the targeting holds that key; else a native ad.
     */
    public void loadAd(AdManagerAdRequest request) {
        LoadedAd.answer(builder.adUnitId, () -> {
            String cacheId = request.getCustomTargeting().getString(CACHE_ID);
            if (cacheId != null && builder.customFormatListener != null) {
                builder.customFormatListener.onCustomFormatAdLoaded(asset -> CACHE_ID.equals(asset) ? cacheId : null);
            } else if (builder.nativeAdListener != null) {
                builder.nativeAdListener.onNativeAdLoaded(new NativeAd(builder.adUnitId, request, builder.adListener));
            }
        }, error -> builder.adListener.onAdFailedToLoad(error));
    }

    public static class Builder {
        private final String adUnitId;
        private NativeCustomFormatAd.OnCustomFormatAdLoadedListener customFormatListener;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forCustomFormatAd(String customFormatId,
                NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
                NativeCustomFormatAd.OnCustomClickListener clickListener) {
            customFormatListener = loadedListener;
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
