/*
 * Parses a bid response JSON string into a list of bids and an optional map of extras, and picks
 * the highest-priced bid on request. A JSONException sets parseFailed and keeps any bids already
 * added.
 */
package com.ads.core.internal;

import java.util.ArrayList;
import java.util.Iterator;

import logging.SdkLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BidResponse {
    public final ArrayList<AdResponse> bids = new ArrayList<>();
    public CustomParams extras;
    public boolean parseFailed = false;

    public BidResponse(String jsonString) {
        try {
            JSONObject root = new JSONObject(jsonString);
            JSONArray jsonBids = root.optJSONArray("bids");
            if (jsonBids != null) {
                for (int i = 0; i < jsonBids.length(); i++) {
                    // AdResponse.parse returning null skips that entry, so bids can be shorter
                    // than the JSON array.
                    AdResponse bid = AdResponse.parse(jsonBids.optJSONObject(i));
                    if (bid != null) {
                        this.bids.add(bid);
                    }
                }
            }
            // extras is created whenever the key "ext" exists, so it is non-null but empty when
            // "ext" is not an object; it stays null when the key is absent.
            if (root.has("ext")) {
                this.extras = new CustomParams();
                JSONObject jsonExtras = root.optJSONObject("ext");
                if (jsonExtras != null) {
                    Iterator<String> fields = jsonExtras.keys();
                    while (fields.hasNext()) {
                        String key = fields.next();
                        this.extras.params.put(key, jsonExtras.opt(key));
                    }
                }
            }
        } catch (JSONException e) {
            this.parseFailed = true;
            SdkLogger.warn("AdResponse", "Failed to parse JSON String: " + e.getMessage());
        }
    }

    public final AdResponse findTopBid() {
        if (this.bids.isEmpty()) {
            return null;
        }
        // Only a strictly greater price replaces the current best, so a tie keeps the earliest
        // bid: prices 1.0, 2.5, 2.5 return the bid at index 1.
        AdResponse topBid = this.bids.get(0);
        for (int i = 1; i < this.bids.size(); i++) {
            if (this.bids.get(i).price > topBid.price) {
                topBid = this.bids.get(i);
            }
        }
        return topBid;
    }
}
