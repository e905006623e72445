package com.tellevo.ads.core.ad.listener;

import androidx.annotation.NonNull;

import com.tellevo.ads.core.ad.nativead.CustomNativeAd;

import callback.AdLoadListener;

/**
 * Implementers must supply both success overloads. A call whose argument is statically a
 * CustomNativeAd reaches the typed overload; any other static type reaches the Object one.
 */
public interface OnNativeAdLoadListener extends AdLoadListener {

    /**
     * Notify with the ad instance when ad loading successful.
     *
     * @param ad Received ad instance.
     */
    @Override
    void onAdLoadSuccess(@NonNull Object ad);

    /**
     * Notify with the ad instance when ad loading successful.
     *
     * @param nativeAd Received {@link CustomNativeAd} instance.
     */
    void onAdLoadSuccess(@NonNull CustomNativeAd nativeAd);

    /**
     * Notify with the error codes and messages when ad loading failed.
     *
     * @param msg Error codes, Messages.
     */
    @Override
    void onAdLoadFailure(@NonNull String msg);
}
