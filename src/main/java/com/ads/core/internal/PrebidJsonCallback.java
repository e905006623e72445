/*
 * Feeds a PrebidBidder callback with the top bid's targeting JSON, taken from a BidResponse parsed
 * from the result's text.
 */
package com.ads.core.internal;

import logging.SdkLogger;

import service.PrebidBidder;
import service.NetworkService;

/**
 * Reports only the top bid's targeting JSON. A parse failure, no bid, or a bid without targeting
 * all give null.
 */
public final class PrebidJsonCallback implements NetworkService.ResponseListener {

    public final PrebidBidder.PrebidCallback callback;

    public PrebidJsonCallback(PrebidBidder.PrebidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        SdkLogger.debug("AdServer", "onSuccess: " + result);
        BidResponse bidResponse = new BidResponse(result.toString());
        if (bidResponse.parseFailed) {
            callback.onResult(null);
            return;
        }
        AdResponse response = bidResponse.findTopBid();
        // targetingJson is passed as is; unlike AdManagerTargetingCallback, nothing is written to
        // an ad request and the bid's ad is not reported.
        if (response != null && response.targetingJson != null) {
            callback.onResult(response.targetingJson);
        } else {
            callback.onResult(null);
        }
    }

    @Override
    public void onFailed(String message) {
        // A network failure also gives null, logged at info level.
        SdkLogger.info("AdServer", "onFailed: " + message);
        callback.onResult(null);
    }
}
