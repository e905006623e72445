package com.tellevo.ads.core.ad.listener;

import androidx.annotation.NonNull;

import callback.AdLoadListener;

/**
 * Joins the load callbacks of AdLoadListener with display events, so one banner listener hears
 * both the load result and later clicks, opens, closes and impressions.
 */
public interface OnBannerAdListener extends AdLoadListener {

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

    // ==================== Show Ad Listener Methods ====================

    /**
     * Trigger when you tapped on the ad.
     */
    void onAdClicked();

    /**
     * Trigger when ad View was shown.
     */
    void onAdOpened();

    /**
     * Trigger when ad View was hidden.
     */
    void onAdClosed();

    /**
     * Trigger when it sends a measurable impression.
     */
    void onAdImpression();
}
