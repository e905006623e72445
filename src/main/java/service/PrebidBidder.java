package service;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the ad server for a bid before an ad is loaded.
 */
public interface PrebidBidder {
    void init(Context context, String appId);

    void prebid(String adUnitId, int adType, int width, int height, Map<String, Object> customParams,
                NetworkService.ResponseListener callback);

    interface PrebidCallback {
        void onResult(JSONObject data);
    }
}
