package com.tellevo.ads.core.ad.listener;

import androidx.annotation.NonNull;

import callback.AdLoadListener;

/**
 * Same non-null load contract as AdLoadListener. The loaded ad arrives untyped as Object and must
 * be cast.
 */
public interface OnSplashAdLoadListener extends AdLoadListener {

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
