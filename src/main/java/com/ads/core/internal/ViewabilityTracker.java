/*
 * Watches a view without holding it strongly: a single-thread scheduler posts one VisibilityTask
 * onto the view every 250 ms, starting at once from the constructor. Once the view has been
 * collected, the task runs a last time on the main thread and the scheduler shuts itself down.
 */
package com.ads.core.internal;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import threading.ThreadHelper;

public final class ViewabilityTracker {
    public final WeakReference<View> viewRef;
    public VisibilityTask visibilityTask;
    public ScheduledExecutorService scheduler;
    public boolean started = false;
    public final ArrayList<ImpressionVisibilityTimer> trackedItems;

    //Posts the visibility task to the view every 250 ms until the view is gone
    public final void start() {
        // The started flag stops repeated start calls from creating a second scheduler and task.
        if (started) {
            return;
        }
        started = true;
        visibilityTask = new VisibilityTask(this);
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(() -> {
            View view = viewRef.get();
            if (view == null) {
                ThreadHelper.getInstance().runOnMainThread(visibilityTask);
                scheduler.shutdownNow();
                return;
            }
            view.post(visibilityTask);
        }, 0L, 250L, TimeUnit.MILLISECONDS);
    }

    public ViewabilityTracker(View view) {
        this.viewRef = new WeakReference<>(view);
        this.trackedItems = new ArrayList<>();
        // viewRef and trackedItems are assigned before start runs, so the VisibilityTask built
        // there and the first tick see them.
        start();
    }
}
