package com.tellevo.ads.core.ad.listener;

import androidx.annotation.NonNull;

import callback.AdLoadListener;

/**
 * Restates the AdLoadListener callbacks as non-null. The loaded ad arrives as Object, and the
 * receiver casts it.
 */
public interface OnInterstitialAdLoadListener extends AdLoadListener {

    /**
     * Notify with the ad instance when ad loading successful.
     *
     * @param ad Received ad instance.
     */
    @Override
    void onAdLoadSuccess(@NonNull Object ad);

    /**
     * Notify with the error codes and messages when ad loading failed.
     *
     * @param msg Error codes, Messages.
     */
    @Override
    void onAdLoadFailure(@NonNull String msg);
}
