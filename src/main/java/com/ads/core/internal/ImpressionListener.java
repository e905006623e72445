package com.ads.core.internal;

/**
 * Told when an impression tracker URL was requested.
 */
public interface ImpressionListener {
    void onTrackingComplete();
}
