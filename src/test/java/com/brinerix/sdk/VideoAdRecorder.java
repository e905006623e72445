/*
 * A BeesVideoAdListener that turns each callback into one string in events, so a test can compare
 * the whole event sequence at once.
 */
package com.brinerix.sdk;

import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.listener.BeesVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's video ad listener that notes every event it hears, in order.
 */
public final class VideoAdRecorder implements BeesVideoAdListener {
    /**
     * The list is public and grows in callback order; nothing ever clears it.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    public void onAdLoadSuccess(String adUnitId) {
        events.add("loaded " + adUnitId);
    }

    @Override
    public void onAdLoadFailed(SdkError error) {
        // A load failure records both the error code and the message.
        events.add("load failed " + error.getCode() + " " + error.getMessage());
    }

    @Override
    public void onAdDisplayed() {
        events.add("displayed");
    }

    @Override
    public void onContentPause() {
        events.add("content pause");
    }

    @Override
    public void onContentResume() {
        events.add("content resume");
    }

    @Override
    public void onAdDisplayFailed(SdkError error) {
        // A display failure records only the message, with no code.
        events.add("display failed " + error.getMessage());
    }

    @Override
    public void onAdVideoStarted() {
        events.add("started");
    }

    @Override
    public void onAdVideoCompleted() {
        events.add("completed");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdHidden() {
        events.add("hidden");
    }

    @Override
    public void onAdSkip() {
        events.add("skip");
    }

    @Override
    public void onAdPause() {
        events.add("pause");
    }

    @Override
    public void onAdResume() {
        events.add("resume");
    }

    @Override
    public void onAdProgress(long current, long total) {
        // Progress is written as current/total, so 3 of 10 becomes "3/10".
        events.add(current + "/" + total);
    }

    @Override
    public void onAdTapped() {
        events.add("tapped");
    }
}
