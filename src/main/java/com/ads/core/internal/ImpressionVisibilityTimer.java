/*
 * Counts how long an ad view has stayed viewable and starts impression tracking once it has been
 * seen for 1000 ms without a break. Each updateVisibility call adds 250 ms when the view is
 * viewable and resets the count to 0 otherwise, so four viewable calls in a row reach the
 * threshold.
 */
package com.ads.core.internal;

import logging.SdkLogger;

public final class ImpressionVisibilityTimer {
    
    public final ImpressionTracker tracker;
    public long elapsedMillis;
    
    
    public ImpressionVisibilityTimer(ImpressionTracker tracker) {
        this.tracker = tracker;
        elapsedMillis = 0;
    }
    
    
    public final void updateVisibility(boolean isViewable) {
        if (isViewable) {
            elapsedMillis += 250L;
        } else {
            elapsedMillis = 0;
        }
    
        if (elapsedMillis >= 1000L) {
            // Locking on the tracker lets only the first caller start tracking. That caller queues
            // the URL, detaches this timer from the visibility tracker and sets trackingStarted,
            // so later calls skip this block.
            synchronized (tracker) {
                if (!tracker.trackingStarted) {
                    SdkLogger.debug("ImpressionTracker", "start tracking...");
                    if (NetworkRetryManager.instance == null) {
                        NetworkRetryManager.instance = new NetworkRetryManager();
                    }
                    NetworkRetryManager.instance.addImpressionUrl(tracker.context, tracker.url, new ImpressionTrackerCallback(tracker));
                    tracker.visibilityTracker.trackedItems.remove(tracker.visibilityTimer);
                    tracker.visibilityTimer = null;
                    tracker.trackingStarted = true;
                }
            }
        }
    }
}
