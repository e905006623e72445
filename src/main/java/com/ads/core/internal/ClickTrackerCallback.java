package com.ads.core.internal;

/**
 * Told when a click tracker URL was requested.
 */
public interface ClickTrackerCallback {
    void onTrackingComplete();
}
