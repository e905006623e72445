package com.ads.core.internal;

import logging.SdkLogger;

import service.NetworkService;

/**
 * Handles one retried tracker request: success completes the pending listeners, failure puts the
 * item back in the queue.
 */
public final class TrackerResponseCallback implements NetworkService.ResponseListener {
    public final RetryTimerTask timerTask;
    public final RetryItem retryItem;

    public TrackerResponseCallback(RetryTimerTask timerTask, RetryItem retryItem) {
        this.timerTask = timerTask;
        this.retryItem = retryItem;
    }

    @Override
    public final void onSuccess(Object response) {
        // Each pending listener is taken and cleared under the manager's lock, so two responses
        // that succeed together notify it only once
        ImpressionListener impressionListener;
        ClickTrackerCallback clickListener;
        synchronized (timerTask.manager) {
            impressionListener = timerTask.manager.impressionListener;
            timerTask.manager.impressionListener = null;
            clickListener = timerTask.manager.clickListener;
            timerTask.manager.clickListener = null;
        }

        //Notify the impression listener that was taken, if any
        if (impressionListener != null) {
            SdkLogger.info("NetworkManager", "Impression Tracker Success: %s", retryItem.url);
            impressionListener.onTrackingComplete();
        }

        //Notify the click listener that was taken, if any
        if (clickListener != null) {
            SdkLogger.info("NetworkManager", "Click Tracker Success: %s", retryItem.url);
            clickListener.onTrackingComplete();
        }
    }

    @Override
    public final void onFailed(String reason) {
        SdkLogger.info("NetworkManager", "Tracker onFailed: %s", retryItem.url);
        SdkLogger.info("NetworkManager", "Tracker onFailed reason:  %s", reason);
        // The count rises before requeueing, so the timer drops the item once it reaches 3.
        retryItem.retryCount++;
        timerTask.manager.retryQueue.add(retryItem);
    }
}
