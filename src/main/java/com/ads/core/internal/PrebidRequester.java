/*
 * Static entry point that asks the registered PrebidBidder for a bid.
 */
package com.ads.core.internal;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import locator.ServiceLocator;

import service.PrebidBidder;

public abstract class PrebidRequester {

    // Requests a bid; custom targeting from the response is assigned to the ad request.
    public static void requestPrebid(String placeId, int format,
            int w, int h, AdManagerAdRequest request, PrebidBidder.PrebidCallback callback) {
        PrebidBidder bidder = ServiceLocator.getInstance().getService(PrebidBidder.class);
        // With no PrebidBidder registered in the ServiceLocator, the callback gets null at once
        // and no request is made.
        if (bidder == null) {
            callback.onResult(null);
            return;
        }

        // request may be null; AdManagerTargetingCallback then only reports the ad.
        bidder.prebid(placeId, AdFormat.fromValue(format), w, h, null,
                new AdManagerTargetingCallback(callback, request));
    }
}
