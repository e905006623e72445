/*
 * Holds the parsed parts of one native ad and connects them to a host view for impressions and
 * clicks. The text getters scan the assets list for the first entry of a given type, while
 * headline, icon and image come from their own fields. registerView must run before impression
 * tracking or click handling happens. It creates the viewability checker, builds one impression
 * tracker per tracker URL around it, and routes clicks on the main view and the listed views to
 * handleClick. handleClick opens clickUrl, posts clicked and opened events and fires each click
 * tracker URL.
 */
package com.tellevo.ads.core.ad.nativead;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tellevo.ads.core.AdsSdkUtils;
import com.tellevo.ads.core.ad.listener.OnNativeAdListener;
import com.ads.core.internal.AdAssetData;
import com.ads.core.internal.ClickedEvent;
import com.ads.core.internal.ClickTrackerStarter;
import com.ads.core.internal.ImpressionEvent;
import com.ads.core.internal.ImpressionTracker;
import com.ads.core.internal.ImageAsset;
import com.ads.core.internal.ImpressionVisibilityTimer;
import com.ads.core.internal.NativeHeadline;
import com.ads.core.internal.OpenedEvent;
import com.ads.core.internal.ViewabilityTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.SdkLogger;
import threading.ThreadHelper;

public final class NativeAdImpl extends CustomNativeAd {
    public final ArrayList<AdAssetData> assets = new ArrayList<>();
    public final ArrayList<ImageAsset> images = new ArrayList<>();
    public final ArrayList<NativeHeadline> headlines = new ArrayList<>();
    public NetworkNativeImage icon;
    public NetworkNativeImage image;
    public String clickUrl;
    public ArrayList<String> clickTrackerUrls;

    // For display and viewability.
    public OnNativeAdListener adListener;
    public ArrayList<String> trackerUrls;
    public List<ImpressionTracker> trackers;
    /**
     * Held weakly, so this reference alone does not keep the registered view from being garbage
     * collected.
     */
    public WeakReference<View> registeredView;
    public ViewabilityTracker visibilityChecker;

    @Override
    public String getAdvertiser() {
        for (AdAssetData adAssetData : assets) {
            // Returns the value of the first asset of type 2 and ignores later ones of that type;
            // null means no such asset exists. The other text getters follow the same rule for
            // their own type.
            if (adAssetData.getType() == 2) return adAssetData.value;
        }
        return null;
    }

    @Override
    public String getBody() {
        for (AdAssetData adAssetData : assets) {
            if (adAssetData.getType() == 1) return adAssetData.value;
        }
        return null;
    }

    @Override
    public String getCallToAction() {
        for (AdAssetData adAssetData : assets) {
            if (adAssetData.getType() == 3) return adAssetData.value;
        }
        return null;
    }

    @Override
    public String getHeadline() {
        // Only the first headline is used, and an empty list yields null.
        return headlines.isEmpty() ? null : headlines.get(0).text;
    }

    @Override
    public Image getIcon() {
        return icon;
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public String getPrice() {
        for (AdAssetData adAssetData : assets) {
            if (adAssetData.getType() == 5) return adAssetData.value;
        }
        return null;
    }

    @Override
    public Double getStarRating() {
        // The first type 4 asset is parsed, e.g. "4.5" gives 4.5. If that value is not a number,
        // the exception ends the loop, so later type 4 assets are not tried and null is returned
        // after logging.
        try {
            for (AdAssetData adAssetData : assets) {
                if (adAssetData.getType() == 4) return Double.valueOf(adAssetData.value);
            }
        } catch (NumberFormatException e) {
            SdkLogger.warn("NativeAd", "StarRating data format to double has error: %s", e.getMessage());
        }
        return null;
    }

    @Override
    public void registerView(View view, List<View> list) {
        // Nothing is registered unless both views are present and at least one clickable view is
        // listed. A call with an empty list therefore leaves no trackers and no click handlers.
        if (view == null || list == null || list.isEmpty()) {
            SdkLogger.warn("NativeAd", "registerView not going on next!");
            return;
        }

        // The checker must exist before setupViewTrackers runs, because that method builds no
        // trackers while it is null. A second call replaces both the checker and the tracker list
        // with new ones.
        visibilityChecker = new ViewabilityTracker(view);
        setupViewTrackers(view);
        registeredView = new WeakReference<>(view);
        view.setOnClickListener(this::handleClick);

        for (View innerView : list) {
            // Null entries are skipped. Every other listed view, like the main view, sends its
            // clicks to handleClick with itself as the clicked view.
            if (innerView != null) innerView.setOnClickListener(view2 -> handleClick(view2));
        }
    }

    /**
     * Sets up the view trackers for native ad impressions.
     *
     * @param view The view to set up trackers for.
     */
    public final void setupViewTrackers(View view) {
        // Needs both trackerUrls and visibilityChecker; if either is null, trackers keeps whatever
        // value it had before.
        if (trackerUrls != null) {
            if (visibilityChecker != null) {
                trackers = new ArrayList<>();
                Iterator<String> it = trackerUrls.iterator();
                while (it.hasNext()) {
                    String trackerUrl = it.next();
                    // The callback given to each tracker posts an ImpressionEvent for this ad
                    // through ThreadHelper. With three tracker URLs, three trackers are built, and
                    // each one adds its visibility timer, if it has one, to the checker's tracked
                    // items.
                    ImpressionTracker impressionTracker = new ImpressionTracker(
                            view.getContext(),
                            trackerUrl,
                            visibilityChecker,
                            () -> ThreadHelper.getInstance().post(new ImpressionEvent(this)));
                    ImpressionVisibilityTimer visibilityTimer = impressionTracker.visibilityTimer;
                    if (visibilityTimer != null) {
                        visibilityChecker.trackedItems.add(visibilityTimer);
                    }
                    trackers.add(impressionTracker);
                }
            }
        }
    }

    /**
     * Handles the click event during the native ad.
     *
     * @param view The view clicked.
     */
    public final void handleClick(View view) {
        // A null or empty clickUrl stops here, so no events are posted and no click trackers fire.
        if (clickUrl == null || clickUrl.length() == 0) return;

        Context context = view.getContext();
        // Redirect user according to clickUrl.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        // The new-task flag lets the activity start from a context that is not an Activity, such
        // as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AdsSdkUtils.startActivity(context, intent);
            ThreadHelper.getInstance().post(new ClickedEvent(this));
        } catch (ActivityNotFoundException e) {
            // ClickedEvent is posted only after startActivity returns. If no activity can handle
            // the URL, neither ClickedEvent nor OpenedEvent is posted and the click trackers are
            // not fired.
            return;
        }

        // Opened event after redirection
        ThreadHelper.getInstance().post(new OpenedEvent(this));

        // Fire the click trackers.
        // Elements are read as Strings, and each URL gets its own ClickTrackerStarter.
        if (clickTrackerUrls != null) {
            Iterator<String> it = clickTrackerUrls.iterator();
            while (it.hasNext()) {
                String clickTrackerUrlStr = it.next();
                SdkLogger.debug("NativeAd", "handle click tracker: %s", clickTrackerUrlStr);

                ClickTrackerStarter clickTrackerStarter = new ClickTrackerStarter(context, clickTrackerUrlStr);
                clickTrackerStarter.startTracking();
            }
        }
    }
}
