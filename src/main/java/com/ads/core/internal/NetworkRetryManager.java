/*
 * Queues tracker URLs for delivery and retry, with click and impression trackers sharing one queue
 * and one Timer. Adding a URL starts a RetryTimerTask only when no timer is running; it runs at
 * once and then every 10 seconds, and it cancels the timer once the queue is empty or the context
 * is gone.
 */
package com.ads.core.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

import logging.SdkLogger;

import locator.ServiceLocator;

import service.NetworkService;

public final class NetworkRetryManager {
    public final NetworkService networkService = ServiceLocator.getInstance().getService(NetworkService.class);
    /**
     * With no app context at construction this defaults to true, which makes RetryTimerTask check
     * connectivity before each send.
     */
    public final boolean hasNetworkPermission;
    public Timer retryTimer;
    public static NetworkRetryManager instance = null;
    public final ArrayList<RetryItem> retryQueue = new ArrayList<>();
    public ImpressionListener impressionListener;
    public ClickTrackerCallback clickListener;

    public NetworkRetryManager() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            hasNetworkPermission = context.getPackageManager().checkPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasNetworkPermission = true;
        }
    }

    public final synchronized void addClickUrl(Context context, String url, ClickTrackerCallback listener) {
        SdkLogger.debug("Adding Click URL for Network Retry");
        // Only the latest listener is kept, so this replaces an earlier caller's listener even if
        // that caller's URL is still queued.
        clickListener = listener;
        RetryItem item = new RetryItem(url);
        retryQueue.add(item);
        if (retryTimer == null) {
            // The context is held weakly, and only the caller that starts the timer supplies it;
            // later calls while the timer runs keep using that context.
            WeakReference<Context> cRef = new WeakReference<>(context);
            retryTimer = new Timer();
            RetryTimerTask task = new RetryTimerTask(this, cRef);
            retryTimer.schedule(task, 0, 10000);
        }
    }

    public final synchronized void addImpressionUrl(Context context, String url, ImpressionListener listener) {
        SdkLogger.debug("Adding Impression URL for Network Retry");
        impressionListener = listener;
        RetryItem item = new RetryItem(url);
        retryQueue.add(item);
        if (retryTimer == null) {
            WeakReference<Context> cRef = new WeakReference<>(context);
            retryTimer = new Timer();
            RetryTimerTask task = new RetryTimerTask(this, cRef);
            retryTimer.schedule(task, 0, 10000);
        }
    }
}
