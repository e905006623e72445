package com.brinerix.mediation.adapters.admob.internal;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A Google native ad handed to the host with its assets. The host's impression and click are
 * passed on to it; its clicks, impressions, opens and closes reach the host through the loader's
 * AdmobNativeAdListener.
 */
public final class NativeMediationAd extends UnifiedNativeAdMapper {
    public final NativeAd nativeAd;

    public NativeMediationAd(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setHeadline(nativeAd.getHeadline());
        setBody(nativeAd.getBody());
        setCallToAction(nativeAd.getCallToAction());
        setAdvertiser(nativeAd.getAdvertiser());
        setPrice(nativeAd.getPrice());
        setStore(nativeAd.getStore());
        setStarRating(nativeAd.getStarRating());
    }

    @Override
    public void recordImpression() {
        nativeAd.recordImpression();
    }

    @Override
    public void handleClick(View view) {
        nativeAd.performClick();
    }
}
