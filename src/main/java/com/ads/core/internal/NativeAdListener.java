/*
 * Relays Google Mobile Ads load and lifecycle callbacks for one ad unit to an OnNativeAdListener,
 * each call handed to ThreadHelper.post and logged with the ad id. Standard native ads pass
 * straight through, while custom format ads carry a cache id that selects bid markup saved in
 * NativeAdCache. That markup is parsed into a NativeAdImpl with headlines, data assets, images,
 * click URL, click trackers and impression trackers. Parsing runs through ThreadHelper.execute,
 * and the result, or a "No fill." failure, is delivered through post. A timeout listener
 * registered in the cache ties the built ad to the cache entry's expiry.
 */
package com.ads.core.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.tellevo.ads.core.ad.listener.OnNativeAdListener;
import com.tellevo.ads.core.ad.nativead.NativeAdImpl;
import com.tellevo.ads.core.ad.nativead.NetworkNativeImage;

import java.util.ArrayList;

import logging.SdkLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import threading.ThreadHelper;

import util.StringUtils;

/**
 * Truyền dữ liệu G Ads về onAdLoadSuccess
 */

public final class NativeAdListener extends AdListener
        implements NativeAd.OnNativeAdLoadedListener, NativeCustomFormatAd.OnCustomFormatAdLoadedListener {

    /**
     * Receives every forwarded callback, and is also set as the adListener of each NativeAdImpl
     * this class builds.
     */
    public final OnNativeAdListener listener;
    /**
     * Used only to label log lines.
     */
    public final String adId;

    public NativeAdListener(String adId, final OnNativeAdListener listener) {
        this.listener = listener;
        this.adId = adId;
    }

    @Override
    public void onAdClicked() {
        SdkLogger.info("Native", "Ad (%s) onAdClicked.", adId);
        // Each lifecycle callback is handed to ThreadHelper.post instead of calling the listener
        // directly.
        ThreadHelper.getInstance().post(listener::onAdClicked);
    }

    @Override
    public void onAdClosed() {
        SdkLogger.info("Native", "Ad (%s) onAdClosed.", adId);
        ThreadHelper.getInstance().post(listener::onAdClosed);
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        SdkLogger.info("Native", "Ad (%s) onAdFailedToLoad: %s", adId, loadAdError.getMessage());
        // Only the error message reaches the listener; the code and domain of the LoadAdError are
        // dropped.
        ThreadHelper.getInstance().post(() -> listener.onAdLoadFailure(loadAdError.getMessage()));
    }

    @Override
    public void onAdImpression() {
        SdkLogger.info("Native", "Ad (%s) onAdImpression.", adId);
        ThreadHelper.getInstance().post(listener::onAdImpression);
    }

    @Override
    public void onAdOpened() {
        SdkLogger.info("Native", "Ad (%s) onAdOpened.", adId);
        ThreadHelper.getInstance().post(listener::onAdOpened);
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        SdkLogger.info("Native", "Ad (%s) onNativeAdLoaded.", adId);
        // A standard native ad is passed through as the platform object; only custom format ads
        // are rebuilt from cached markup.
        ThreadHelper.getInstance().post(() -> listener.onAdLoadSuccess(nativeAd));
    }

    /**
     * Looks up the cached bid markup named by the ad's "ba_app_cache_id" text and builds a
     * NativeAdImpl from its native JSON. Every miss ends with nativeAd null and a "No fill."
     * failure: an empty id, no cached markup, no "native" object, or a JSONException from any
     * required key.
     */
    public final void parseCustomFormatAd(final NativeCustomFormatAd customAd) {
        SdkLogger.info("Native", "Ad (%s) onCustomFormatAdLoaded.", adId);
        CharSequence cacheSequence = customAd.getText("ba_app_cache_id");
        SdkLogger.info("Native", "onCustomFormatAdLoaded: %s", cacheSequence);

        String cacheId = String.valueOf(cacheSequence);
        NativeAdImpl nativeAd = null;
        if (!StringUtils.isEmpty(cacheId)) {
            NativeAdCache cache = NativeAdCache.INSTANCE;

            // remove rather than get, so each cache id yields at most one ad; a second custom ad
            // naming the same id finds nothing and reports no fill.
            String json = cache.nativeAdCache.remove(cacheId);
            if (!StringUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // "adm" is required and holds the native markup as a JSON string, parsed a
                    // second time below; for example {"adm":"{\"native\":{...}}","cpm":"0.5"}.
                    String adm = jsonObject.getString("adm");

                    JSONObject admJsonObject = new JSONObject(adm);
                    // optJSONObject gives null for a missing "native", which skips all building
                    // without an error and still ends in no fill.
                    JSONObject nativeJsonObject = admJsonObject.optJSONObject("native");
                    if (nativeJsonObject != null) {
                        JSONArray assetArray = nativeJsonObject.getJSONArray("assets");

                        nativeAd = new NativeAdImpl();
                        // Registered under the cache id so NativeAdCache.expire can clear this
                        // ad's click URL when the entry times out.
                        TimeoutListener listener = new TimeoutListener(nativeAd);
                        SdkLogger.debug("cache", "native id: %s, register timeout listener", cacheId);
                        // The markup entry was removed above, but NativeAdCache.expire looks up
                        // listeners separately, so this one is still found and removed when the
                        // entry's timer fires.
                        cache.timeoutListeners.put(cacheId, listener);

                        // Each asset is checked for title, data and img independently, so one
                        // asset object holding several of them adds to each list.
                        for (int i = 0; i < assetArray.length(); i++) {
                            JSONObject object = assetArray.getJSONObject(i);

                            if (object.has("title")) {
                                JSONObject titleObject = object.getJSONObject("title");
                                if (titleObject.has("text")) {
                                    String text = titleObject.getString("text");
                                    // An empty title is skipped silently, while a title object
                                    // without "text" only logs a warning; neither aborts the
                                    // parse.
                                    if (StringUtils.isNotEmpty(text)) {
                                        SdkLogger.debug("NativeAd", "addTitle: " + text);
                                        nativeAd.headlines.add(new NativeHeadline(text));
                                    }
                                } else {
                                    SdkLogger.warn("NativeAd", "Json title object doesn't have text field!");
                                }
                            }

                            if (object.has("data")) {
                                JSONObject dataObject = object.getJSONObject("data");
                                if (dataObject.has("value")) {
                                    int type = 0;
                                    if (dataObject.has("type")) {
                                        // optInt yields 0 for a non-numeric type, the same as an
                                        // absent one.
                                        type = dataObject.optInt("type");
                                    }
                                    // Unlike titles, a data value is added even when empty.
                                    String value = dataObject.getString("value");
                                    nativeAd.assets.add(new AdAssetData(type, value));
                                } else {
                                    SdkLogger.warn("NativeAd", "Json data object doesn't have type or value field");
                                }
                            }

                            if (object.has("img")) {
                                JSONObject imgObject = object.getJSONObject("img");
                                if (imgObject.has("url")) {
                                    // Type 0 images are kept in the list but match neither the icon
                                    // (type 1) nor the main image (type 3).
                                    int type = 0;
                                    if (imgObject.has("type")) {
                                        type = imgObject.optInt("type");
                                    }
                                    String url = imgObject.getString("url");
                                    SdkLogger.debug("NativeAd", "addImage: " + url);
                                    // Images are kept in asset order; the icon and main image
                                    // below take the first match of each type.
                                    nativeAd.images.add(new ImageAsset(type, url));
                                } else {
                                    SdkLogger.warn("NativeAd", "Json image object doesn't have url or type field");
                                }
                            }
                        }

                        if (nativeJsonObject.has("link")) {
                            JSONObject linkObject = nativeJsonObject.getJSONObject("link");
                            if (linkObject.has("url")) {
                                String clickUrl = linkObject.getString("url");
                                if (StringUtils.isNotEmpty(clickUrl)) {
                                    // Every "${AUCTION_PRICE}" macro is replaced with the bid's
                                    // "cpm" field, and left untouched when cpm is absent; for
                                    // example, a URL ending "p=${AUCTION_PRICE}" with cpm "0.5"
                                    // becomes one ending "p=0.5".
                                    String price = "${AUCTION_PRICE}";
                                    if (clickUrl.contains(price) && jsonObject.has("cpm")) {
                                        clickUrl = clickUrl.replace(price, jsonObject.getString("cpm"));
                                    }
                                    SdkLogger.debug("NativeAd", "setClickUrl: " + clickUrl);
                                    nativeAd.clickUrl = clickUrl;
                                }
                            }
                            if (linkObject.has("clicktrackers")) {
                                JSONArray clicktrackers = linkObject.getJSONArray("clicktrackers");
                                // Each tracker gets the same macro replacement; empty entries are
                                // skipped, and clickTrackerUrls stays null when none remain.
                                if (clicktrackers.length() > 0) {
                                    for (int i = 0; i < clicktrackers.length(); i++) {
                                        String clickTrackerUrl = clicktrackers.getString(i);
                                        if (StringUtils.isNotEmpty(clickTrackerUrl)) {
                                            String price = "${AUCTION_PRICE}";
                                            if (clickTrackerUrl.contains(price) && jsonObject.has("cpm")) {
                                                clickTrackerUrl = clickTrackerUrl.replace(price, jsonObject.getString("cpm"));
                                            }
                                            SdkLogger.debug("NativeAd", "addClickTrackerUrl: " + clickTrackerUrl);
                                            if (nativeAd.clickTrackerUrls == null) {
                                                nativeAd.clickTrackerUrls = new ArrayList<>();
                                            }
                                            nativeAd.clickTrackerUrls.add(clickTrackerUrl);
                                        }
                                    }
                                }
                            }
                        }

                        // When "eventtrackers" is present it wins, and "imptrackers" is not read
                        // even if the eventtrackers array is empty.
                        if (nativeJsonObject.has("eventtrackers")) {
                            JSONArray eventtrackers = nativeJsonObject.getJSONArray("eventtrackers");
                            if (eventtrackers.length() > 0) {
                                for (int i = 0; i < eventtrackers.length(); i++) {
                                    JSONObject object = eventtrackers.getJSONObject(i);
                                    // Only each event tracker's "url" is read, so every entry
                                    // counts as an impression tracker whatever its other fields
                                    // say; entries without a url are skipped.
                                    if (object.has("url")) {
                                        String imprTrackerUrl = object.getString("url");
                                        if (StringUtils.isNotEmpty(imprTrackerUrl)) {
                                            String price = "${AUCTION_PRICE}";
                                            if (imprTrackerUrl.contains(price) && jsonObject.has("cpm")) {
                                                imprTrackerUrl = imprTrackerUrl.replace(price, jsonObject.getString("cpm"));
                                            }
                                            SdkLogger.debug("NativeAd", "addImpressionTrackerUrl: " + imprTrackerUrl);
                                            // trackerUrls stays null until the first
                                            // non-empty tracker url.
                                            if (nativeAd.trackerUrls == null) {
                                                nativeAd.trackerUrls = new ArrayList<>();
                                            }
                                            nativeAd.trackerUrls.add(imprTrackerUrl);
                                        }
                                    }
                                }
                            }
                        } else if (nativeJsonObject.has("imptrackers")) {
                            // A plain array of URL strings, read only when no "eventtrackers" key
                            // exists, with the same macro replacement and empty-entry skipping.
                            JSONArray imptrackers = nativeJsonObject.getJSONArray("imptrackers");
                            if (imptrackers.length() > 0) {
                                for (int i = 0; i < imptrackers.length(); i++) {
                                    String imprTrackerUrl = imptrackers.getString(i);
                                    if (StringUtils.isNotEmpty(imprTrackerUrl)) {
                                        String price = "${AUCTION_PRICE}";
                                        if (imprTrackerUrl.contains(price) && jsonObject.has("cpm")) {
                                            imprTrackerUrl = imprTrackerUrl.replace(price, jsonObject.getString("cpm"));
                                        }
                                        SdkLogger.debug("NativeAd", "addImpressionTrackerUrl: " + imprTrackerUrl);
                                        if (nativeAd.trackerUrls == null) {
                                            nativeAd.trackerUrls = new ArrayList<>();
                                        }
                                        nativeAd.trackerUrls.add(imprTrackerUrl);
                                    }
                                }
                            }
                        }

                        // Icon is the first image of type 1, main image the first of type 3.
                        nativeAd.icon = new NetworkNativeImage(AppContextHolder.getContext(),
                                nativeAd.images.stream()
                                        .filter(asset -> asset.type == 1)
                                        .map(asset -> asset.url)
                                        .findFirst()
                                        .orElse(null));
                        // icon and image are always set once parsing reaches here; with no
                        // matching image, NetworkNativeImage is built with a null URL.
                        nativeAd.image = new NetworkNativeImage(AppContextHolder.getContext(),
                                nativeAd.images.stream()
                                        .filter(asset -> asset.type != 1 && asset.type == 3)
                                        .map(asset -> asset.url)
                                        .findFirst()
                                        .orElse(null));
                    }
                } catch (JSONException e) {
                    // A JSONException from any required key discards the partly built ad, so the
                    // listener sees no fill even though some assets were read.
                    nativeAd = null;
                    SdkLogger.warn("NativeAd", "Native Ad Create Error: %s", e.getMessage());
                }
            }
        }

        // Copied to a final local so the lambda can capture it.
        final NativeAdImpl finalNativeAd = nativeAd;
        // Delivery goes through ThreadHelper.post, the same path as the other callbacks, while the
        // parse itself ran through execute.
        ThreadHelper.getInstance().post(() -> deliverNativeAd(finalNativeAd, cacheSequence));
    }

    /**
     * A built ad gets the outer listener as its adListener before onAdLoadSuccess, so the ad
     * carries the same listener that received it; null means some step above failed and is
     * reported as "No fill."
     */
    public final void deliverNativeAd(NativeAdImpl nativeAd, CharSequence cacheSequence) {
        if (nativeAd != null) {
            nativeAd.adListener = listener;
            SdkLogger.info("Native", "load native ad: %s", cacheSequence);
            listener.onAdLoadSuccess(nativeAd);
        } else {
            listener.onAdLoadFailure("No fill.");
        }
    }

    @Override
    public void onCustomFormatAdLoaded(final NativeCustomFormatAd customAd) {
        // The custom format callback only schedules the parse through ThreadHelper.execute and
        // returns; the result arrives later through parseCustomFormatAd's post.
        ThreadHelper.getInstance().execute(() -> parseCustomFormatAd(customAd));
    }
}
