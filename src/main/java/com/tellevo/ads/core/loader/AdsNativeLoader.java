/*
 * Loads an Ad Manager native ad, letting a prebid result pick a custom format and a cache entry
 * first. loadAd builds a request and hands it to PrebidRequester with format code 5.
 * onRequestResponse parses the result and, when it carries data of that same format, stores the
 * bid JSON in NativeAdCache and puts the returned id into the request's custom targeting. It then
 * builds an AdLoader that uses one NativeAdListener in every role and loads the same request.
 */
package com.tellevo.ads.core.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.tellevo.ads.core.ad.listener.OnNativeAdListener;
import com.ads.core.internal.AdResponse;
import com.ads.core.internal.CustomParams;
import com.ads.core.internal.NativeAdCache;
import com.ads.core.internal.NativeAdListener;
import com.ads.core.internal.PrebidRequester;

import java.util.HashMap;

import logging.SdkLogger;

import org.json.JSONObject;

import util.StringUtils;

public class AdsNativeLoader {

    public void loadAd(@NonNull Context context, @NonNull String adUnitId, @NonNull OnNativeAdListener callback) {
        final AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();

        SdkLogger.info("Native", "Ad (%s) Loading...", adUnitId);
        PrebidRequester.requestPrebid(adUnitId, 5, 0, 0, request, data -> {
            onRequestResponse(request, context, adUnitId, callback, data);
        });

    }

    public final void onRequestResponse(AdManagerAdRequest request, Context context, String adUnitId, OnNativeAdListener callback, JSONObject data) {
        String customTemplateId = null;

        AdResponse adResponse = AdResponse.parse(data);
        if (adResponse != null && adResponse.data != null) {
            // Only a response whose format equals the 5 passed in loadAd is used; a null parse,
            // missing data or any other format skips straight to a plain native load.
            if (adResponse.format == 5) {
                if (adResponse.customParams == null) {
                    // A response without custom params gets an empty holder, so the lookup below
                    // has an object to read.
                    adResponse.customParams = new CustomParams();
                }
                HashMap params = adResponse.customParams.params;
                if (params.containsKey("custom_format_id") && params.get("custom_format_id") instanceof String) {
                    customTemplateId = (String) params.get("custom_format_id");
                }
                String cacheId = NativeAdCache.INSTANCE.saveAdId(adResponse.bidJson);
                request.getCustomTargeting().putString("ba_app_cache_id", cacheId);

                SdkLogger.debug("AdManager CustomTargeting(): %s", request.getCustomTargeting());
            }
        }

        NativeAdOptions.Builder rootAdOptions = new NativeAdOptions.Builder();
        rootAdOptions.setRequestMultipleImages(false);
        rootAdOptions.setReturnUrlsForImageAssets(false);


        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        NativeAdListener listener = new NativeAdListener(adUnitId, callback);

        // The custom format is registered only for a non-empty String id; the native ad handler
        // and the ad listener are added in every case.
        if (customTemplateId != null && StringUtils.isNotEmpty(customTemplateId)) {
            SdkLogger.info("Native", "native set custom format id: %s", customTemplateId);
            builder.forCustomFormatAd(customTemplateId, listener, null);
        }
        builder
                .forNativeAd(listener)
                .withAdListener(listener)
                .withNativeAdOptions(rootAdOptions.build())
                .build()
                .loadAd(request);
    }
}
