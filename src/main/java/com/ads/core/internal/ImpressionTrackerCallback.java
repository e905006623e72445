/*
 * Handed to NetworkRetryManager with an impression URL, it logs that URL on completion and relays
 * the event to the tracker's own listener, if the tracker has one.
 */
package com.ads.core.internal;

import logging.SdkLogger;

public final class ImpressionTrackerCallback implements ImpressionListener {
    
    public final ImpressionTracker tracker;
    
    
    public ImpressionTrackerCallback(ImpressionTracker tracker) {
        this.tracker = tracker;
    }
    
    @Override
    public final void onTrackingComplete() {
        SdkLogger.debug("ImpressionTracker","tracker %s was completed!", tracker.url);
        if (tracker.listener != null) {
            tracker.listener.onTrackingComplete();
        }
    }
}
