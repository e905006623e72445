package com.tellevo.ads.core.ad.listener;

import androidx.annotation.NonNull;

import error.AdError;

/**
 * Unlike the other ad listeners, this does not extend AdLoadListener. Success reports only the ad
 * unit id, and failures carry an AdError. For progress, timeMillis / durationMillis gives the
 * played share, e.g. 5000 of 20000 is 25%; check durationMillis for zero first.
 */
public interface OnVideoAdListener {

    /**
     * Trigger when ad was loaded successful.
     *
     * @param adUnitId Received ad unitId.
     */
    void onAdLoadSuccess(@NonNull String adUnitId);

    /**
     * Trigger when ad loading failed.
     *
     * @param adError Specific ad error.
     */
    void onAdLoadFailed(@NonNull AdError adError);

    /**
     * Trigger when ad playback failed.
     *
     * @param adError Specific ad error.
     */
    void onAdDisplayFailed(@NonNull AdError adError);

    /**
     * Trigger when ad video playback start.
     */
    void onAdVideoStarted();

    /**
     * Trigger every time the ad video progress.
     *
     * @param timeMillis    Ad video Current playback time.
     * @param durationMillis Ad video total duration.
     */
    void onAdProgress(long timeMillis, long durationMillis);

    /**
     * Trigger when ad video playback end.
     */
    void onAdVideoCompleted();

    /**
     * Trigger when the ad is displayed.
     */
    void onAdDisplayed();

    /**
     * Trigger when the ad is tapped.
     */
    void onAdTapped();

    /**
     * Trigger when the ad is clicked.
     */
    void onAdClicked();

    /**
     * Trigger when the ad is hidden.
     */
    void onAdHidden();

    /**
     * Trigger when the ad is skipped.
     */
    void onAdSkip();

    /**
     * Fires when the content is paused.
     */
    void onContentPause();

    /**
     * Fires when the content is resumed.
     */
    void onContentResume();

    /**
     * Fires when the ad is paused.
     */
    void onAdPause();

    /**
     * Fires when the ad is resumed.
     */
    void onAdResume();
}
