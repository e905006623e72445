package com.brinerix.mediation.adapters.admob.internal;

import android.view.View;

import com.tellevo.ads.core.ad.nativead.CustomNativeAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * A custom format native ad of the ad server handed to the host with its assets. The ad handles
 * its own clicks and impressions on the views the host shows it in; they reach the host through
 * the loader's AdmobNativeAdListener.
 */
public final class CustomNativeMediationAd extends UnifiedNativeAdMapper {
    public final CustomNativeAd customNativeAd;

    public CustomNativeMediationAd(CustomNativeAd customNativeAd, AdmobNativeAdListener listener) {
        this.customNativeAd = customNativeAd;
        setHeadline(customNativeAd.getHeadline());
        setBody(customNativeAd.getBody());
        setCallToAction(customNativeAd.getCallToAction());
        setAdvertiser(customNativeAd.getAdvertiser());
        setPrice(customNativeAd.getPrice());
        setStarRating(customNativeAd.getStarRating());
        setIcon(customNativeAd.getIcon());
        setImages(Collections.singletonList(customNativeAd.getImage()));
        setOverrideClickHandling(true);
        setOverrideImpressionRecording(true);
    }

    @Override
    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
        customNativeAd.registerView(containerView, new ArrayList<>(clickableAssetViews.values()));
    }
}
