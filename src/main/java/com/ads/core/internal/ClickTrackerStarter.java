/*
 * Hands one click URL to the shared NetworkRetryManager, creating that manager on first use, and
 * logs when its completion callback fires.
 */
package com.ads.core.internal;

import android.content.Context;

import logging.SdkLogger;

// Tracks a single click url once.
public final class ClickTrackerStarter {

    public final Context context;
    public final String trackUrl;
    public boolean started = false;

    public ClickTrackerStarter(Context context, String clickUrl) {
        // keep the application context only
        this.context = context.getApplicationContext();
        this.trackUrl = clickUrl;
    }

    /**
     * Synchronized together with the started flag, so repeated or concurrent calls on one instance
     * add the URL at most once.
     */
    public final synchronized void startTracking() {
        if (started) {
            return;
        }
        SdkLogger.debug("ClickTracker", "start tracking...");
        if (NetworkRetryManager.instance == null) {
            NetworkRetryManager.instance = new NetworkRetryManager();
        }
        NetworkRetryManager.instance.addClickUrl(context, trackUrl,
                () -> SdkLogger.debug("ClickTracker", "tracker %s was completed!", trackUrl));
        started = true;
    }
}
