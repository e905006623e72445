package com.ads.core.internal;

/**
 * Fills one part of a bid request.
 */
public abstract class RequestParamsFiller {
    public abstract void fill(BidRequest request);
}
