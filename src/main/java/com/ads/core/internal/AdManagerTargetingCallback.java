/*
 * Turns a bid server response into an ad for a PrebidBidder callback and copies the top bid's
 * custom targeting onto an Ad Manager request. The response text is parsed as a BidResponse. A
 * parse failure, no top bid or a network failure each report null, while a found bid reports its
 * ad after its targeting is applied.
 */
package com.ads.core.internal;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.HashMap;
import java.util.Map;

import logging.SdkLogger;

import service.PrebidBidder;
import service.NetworkService;

public final class AdManagerTargetingCallback implements NetworkService.ResponseListener {

    public final PrebidBidder.PrebidCallback callback;
    public final AdManagerAdRequest request;

    public AdManagerTargetingCallback(PrebidBidder.PrebidCallback callback, AdManagerAdRequest request) {
        this.callback = callback;
        this.request = request;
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
        if (response != null) {
            if (request != null) {
                HashMap<String, String> customTargeting = response.customTargeting;
                if (customTargeting != null) {
                    for (Map.Entry<String, String> e : customTargeting.entrySet()) {
                        // Each key is written into the request's custom targeting Bundle, so a key
                        // already present there takes the bid's value.
                        request.getCustomTargeting().putString(e.getKey(), e.getValue());
                    }
                    SdkLogger.log("AdManager CustomTargeting(): %s", request.getCustomTargeting());
                }
            }
            // The ad is reported even when request is null or the bid has no targeting; only the
            // targeting step is skipped then.
            callback.onResult(response.ad);
        } else {
            callback.onResult(null);
        }
    }

    @Override
    public void onFailed(String message) {
        SdkLogger.debug("AdServer", "onFailed: " + message);

        callback.onResult(null);
    }
}
