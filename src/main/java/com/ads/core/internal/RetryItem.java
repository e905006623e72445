package com.ads.core.internal;

/**
 * A tracker URL waiting in NetworkRetryManager, with its failed tries.
 */
public final class RetryItem {
    public final String url;
    public int retryCount = 0;

    public RetryItem(String url) {
        this.url = url;
    }
}
