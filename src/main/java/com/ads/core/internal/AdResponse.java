package com.ads.core.internal;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import util.JsonHelper;

/**
 * One bid of the ad server: {"price", "format", "targeting": {key: value}, "ext": {...},
 * "adm", "cpm", "expiry"}.
 */
public final class AdResponse {
    public double price;
    public int format;
    public HashMap<String, String> customTargeting;
    public JSONObject targetingJson;
    public CustomParams customParams;
    public Object data;
    public String bidJson;
    public JSONObject ad;

    /**
     * Null for null. bidJson is the whole bid as text when it carries markup, as NativeAdCache keeps
     * it.
     */
    public static AdResponse parse(JSONObject bid) {
        if (bid == null) return null;
        AdResponse response = new AdResponse();
        response.ad = bid;
        response.price = bid.optDouble("price", 0);
        response.format = bid.optInt("format");
        response.targetingJson = bid.optJSONObject("targeting");
        if (response.targetingJson != null) {
            response.customTargeting = new HashMap<>();
            for (Iterator<String> keys = response.targetingJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                response.customTargeting.put(key, response.targetingJson.optString(key));
            }
        }
        JSONObject ext = bid.optJSONObject("ext");
        if (ext != null) {
            response.customParams = new CustomParams();
            response.customParams.params.putAll(JsonHelper.toMap(ext));
        }
        response.data = bid.opt("adm");
        response.bidJson = response.data != null ? bid.toString() : null;
        return response;
    }
}
