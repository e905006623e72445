package com.ads.core.internal;

import android.content.Context;

/**
 * One impression tracker URL of a native ad, requested once its view was visible long enough.
 */
public final class ImpressionTracker {
    public final Context context;
    public final String url;
    public final ViewabilityTracker visibilityTracker;
    public final ImpressionListener listener;
    public ImpressionVisibilityTimer visibilityTimer;
    public boolean trackingStarted = false;

    public ImpressionTracker(Context context, String url, ViewabilityTracker tracker, ImpressionListener listener) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.visibilityTracker = tracker;
        this.listener = listener;
        this.visibilityTimer = new ImpressionVisibilityTimer(this);
    }
}
