/*
 * Runs one visibility check of the tracked view and gives the same result to every impression
 * timer of the tracker.
 */
package com.ads.core.internal;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

/**
 * One visibility check of a tracked view: shown, attached and at least half of it on screen.
 */
public final class VisibilityTask implements Runnable {
    public final ViewabilityTracker tracker;

    public VisibilityTask(ViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        View view = tracker.viewRef.get();
        boolean viewable = false;
        if (view != null && view.isShown() && view.isAttachedToWindow()) {
            Rect rect = new Rect();
            // The area is computed as a long so a large view cannot overflow int. A zero area, as
            // before layout, is never viewable.
            long area = (long) view.getWidth() * view.getHeight();
            // The half-visible test needs no division. For a 100 by 40 view (area 4000), a visible
            // rect of 50 by 40 gives 2 * 2000 = 4000, which passes.
            viewable = area > 0 && view.getGlobalVisibleRect(rect)
                    && 2L * rect.width() * rect.height() >= area;
        }
        // A copy is iterated, so a timer that changes trackedItems while updating cannot break the
        // loop.
        for (ImpressionVisibilityTimer timer : new ArrayList<>(tracker.trackedItems)) {
            timer.updateVisibility(viewable);
        }
    }
}
