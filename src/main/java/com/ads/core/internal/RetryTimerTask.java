/*
 * Timer job that sends queued tracker URLs through NetworkService and stops its own timer when it
 * has nothing left to do. Each run takes items from the front of the queue and sends them.
 * TrackerResponseCallback puts a failed item back with a higher retry count, to be sent on the
 * same run or a later one.
 */
package com.ads.core.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import logging.SdkLogger;

public final class RetryTimerTask extends TimerTask {
    public final NetworkRetryManager manager;
    public final WeakReference<Context> contextRef;

    public RetryTimerTask(NetworkRetryManager manager, WeakReference<Context> contextRef) {
        this.manager = manager;
        this.contextRef = contextRef;
    }

    @Override
    public final void run() {
        //Use the context to check for network connectivity before retrying
        final Context ctx = contextRef.get();
        if (ctx != null) {
            // An empty queue cancels and clears manager.retryTimer, so the manager's next add call
            // schedules a fresh timer.
            if (manager.retryQueue.isEmpty()) {
                SdkLogger.info("NetworkManager", "stopTimer");
                Timer timer = manager.retryTimer;
                if (timer != null) {
                    timer.cancel();
                    manager.retryTimer = null;
                }
                return;
            }
            while (!manager.retryQueue.isEmpty()) {
                if (manager.hasNetworkPermission) {
                    ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                    // With no connected network the loop stops and leaves the remaining items
                    // queued for the next run.
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        break;
                    }
                }
                //We will remove the items from the queue, and add them back if retries fail
                RetryItem item = manager.retryQueue.remove(0);
                //Items that already failed three times are dropped
                if (item.retryCount < 3) {
                    // Counts 0, 1 and 2 are sent; after a third failure the count is 3, so the
                    // next removal drops the item without a request. With no network service,
                    // removed items are also dropped.
                    if (manager.networkService != null) {
                        manager.networkService.request(item.url, new TrackerResponseCallback(this, item));
                    }
                }
            }
        } else {
            //If the context is gone, the timer is cancelled
            SdkLogger.info("NetworkManager", "stopTimer");
            Timer timer = manager.retryTimer;
            if (timer != null) {
                timer.cancel();
                manager.retryTimer = null;
            }
        }
    }
}
