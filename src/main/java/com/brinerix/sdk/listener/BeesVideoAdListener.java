/*
 * Declares the callbacks a video ad reports to the app. Load success carries the ad unit id, while
 * load and display failures carry an SdkError.
 */
package com.brinerix.sdk.listener;

import com.brinerix.sdk.common.error.SdkError;

/**
 * Load result and playback events of a video ad.
 */
public interface BeesVideoAdListener {
    void onAdLoadSuccess(String adUnitId);

    void onAdLoadFailed(SdkError error);

    void onAdDisplayed();

    void onContentPause();

    void onContentResume();

    void onAdDisplayFailed(SdkError error);

    void onAdVideoStarted();

    void onAdVideoCompleted();

    void onAdClicked();

    void onAdHidden();

    void onAdSkip();

    void onAdPause();

    void onAdResume();

    /**
     * Reports the position reached, current, out of total, both as long values.
     */
    void onAdProgress(long current, long total);

    void onAdTapped();
}
