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
        //Notify and clear the pending impression listener, if any
        if (timerTask.manager.impressionListener != null) {
            SdkLogger.info("NetworkManager", "Impression Tracker Success: %s", retryItem.url);
            timerTask.manager.impressionListener.onTrackingComplete();
            timerTask.manager.impressionListener = null;
        }

        //Notify and clear the pending click listener, if any
        if (timerTask.manager.clickListener != null) {
            SdkLogger.info("NetworkManager", "Click Tracker Success: %s", retryItem.url);
            timerTask.manager.clickListener.onTrackingComplete();
            timerTask.manager.clickListener = null;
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
