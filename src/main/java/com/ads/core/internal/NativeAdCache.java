package com.ads.core.internal;

import com.tellevo.ads.core.ad.nativead.NativeAdImpl;

import java.util.HashMap;
import java.util.UUID;

import logging.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

import threading.ThreadHelper;

import util.StringUtils;

/**
 * Process-wide cache of native bid markup keyed by a generated id. The timed expiry also clears
 * the built ad's click URL.
 */
public final class NativeAdCache {

    public static final NativeAdCache INSTANCE = new NativeAdCache();

    public final HashMap<String, String> nativeAdCache = new HashMap<>();
    public final HashMap<String, Long> timeouts = new HashMap<>();
    public final HashMap<String, TimeoutListener> timeoutListeners = new HashMap<>();

    /**
     * The markup is dropped whether or not a listener was registered. The click URL is cleared only
     * for an ad registered on a view.
     */
    public final void expire(String id) {
        if (timeoutListeners.containsKey(id)) {
            TimeoutListener listener = timeoutListeners.remove(id);
            if (listener != null) {
                SdkLogger.debug("cache", "native id: %s, timeout listener was called", id);
                SdkLogger.debug("NativeAd", "onCacheExpired");
                NativeAdImpl nativeAd = listener.nativeAd;
                if (nativeAd.registeredView != null) {
                    nativeAd.clickUrl = null;
                }
            }
        }
        nativeAdCache.remove(id);
    }

    /**
     * Returns null and caches nothing for empty markup. Every other call gets a fresh "wgt_" +
     * UUID key, so identical markup is stored twice.
     */
    public final String saveAdId(String bid) {
        String adId = null;
        if (StringUtils.isNotEmpty(bid)) {
            adId = "wgt_" + UUID.randomUUID().toString();
            nativeAdCache.put(adId, bid);
            SdkLogger.debug("cache", "native save id: " + adId);

            // The "expiry" seconds, or 30s when the ad markup can't be parsed or has no positive expiry.
            long expiry = 30_000L;
            try {
                JSONObject jsonObject = new JSONObject(bid);
                long e = jsonObject.optLong("expiry");
                // For example, "expiry": 45 gives 45000 ms. Zero or negative leaves the 30s.
                if (e > 0) {
                    expiry = e * 1000;
                }
            } catch (JSONException ignored) {
            }

            SdkLogger.debug("cache", "native id: %s, get timeoutTime: %d", adId, expiry);
            timeouts.put(adId, expiry);

            final String id = adId;
            ThreadHelper.getInstance().postDelayed(() -> expire(id), expiry);
        }
        return adId;
    }
}
