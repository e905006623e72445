/*
 * Turns a video ad tag URL into prebid targeting for the caller. loadAd falls back to the app
 * context, reads the screen size in dp, parses the tag into a map and takes its "iu" entry as the
 * ad unit id. The remaining entries go to a PrebidBidder from ServiceLocator, and the JSON result
 * reaches the callback as a map through JsonHelper.toMap. A missing context, an empty tag, or a
 * missing or empty "iu" ends with onComplete(null).
 */
package com.tellevo.ads.core.loader;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.core.internal.AppContextHolder;
import com.ads.core.internal.PrebidJsonCallback;

import java.util.Map;

import logging.SdkLogger;

import service.PrebidBidder;

import util.JsonHelper;
import util.StringUtils;

import locator.ServiceLocator;

public class AdsVideoLoader {


    public void loadAd(@Nullable Context context, @Nullable String tagUrl, @NonNull LoadCallback callback) {
        SdkLogger.info("Video", "Loading...");
        if (context == null) {
            context = AppContextHolder.getContext();
        }

        if (context == null) {
            callback.onComplete(null);
            return;
        }

        if (StringUtils.isEmpty(tagUrl)) {
            callback.onComplete(null);
            return;
        }

        Resources resources = context.getResources();
        int width = resources.getConfiguration().screenWidthDp;
        int height = resources.getConfiguration().screenHeightDp;

        Map queryMap = StringUtils.parseToMap(tagUrl);
        if (!queryMap.containsKey("iu")) {
            callback.onComplete(null);
            return;
        }

        // remove takes "iu" out of the map, so a parsed {iu=/1/v, sz=640x480} gives the unit /1/v
        // and sends only {sz=640x480} to the bidder.
        String adUnitId = (String) queryMap.remove("iu");
        if (StringUtils.isEmpty(adUnitId)) {
            callback.onComplete(null);
            return;
        }

        SdkLogger.info("Video", "adTagUrl: %s", tagUrl);
        SdkLogger.info("Video", "adUnitId: %s", adUnitId);
        SdkLogger.info("Video", queryMap.toString());

        PrebidBidder.PrebidCallback cb = data -> {
            callback.onComplete(JsonHelper.toMap(data));
        };

        PrebidBidder bidder = ServiceLocator.getInstance().getService(PrebidBidder.class);
        if (bidder == null) {
            // With no bidder registered, null goes through the same conversion path instead of
            // calling the callback directly.
            cb.onResult(null);
        } else {
            bidder.prebid(adUnitId, 6, width, height, queryMap, new PrebidJsonCallback(cb));
        }
    }


    public interface LoadCallback {
        void onComplete(@Nullable Map<String, Object> targeting);
    }
}
