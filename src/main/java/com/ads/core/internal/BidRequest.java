/*
 * Holds the parts of one bid request that the fillers set, and turns them into a single JSON
 * object. toJson only reads the fields, so it should run after every filler has run. A null part
 * adds no key at all, so a request with only appId set comes out as a bare object with "app_id".
 */
package com.ads.core.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bid request, filled by the RequestParamsFillers and sent to the ad server as JSON; parts that
 * were not filled are left out.
 */
public final class BidRequest {
    public String appId;
    public AdRequestParams params;
    public DeviceParams device;
    public PrivacyInfo privacy;
    public SdkInfo sdkInfo;

    /**
     * A new object is built on each call. Any JSONException thrown by a put goes to the caller,
     * with no partial JSON returned.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("app_id", appId);
        if (params != null) {
            // Orientation is read from params.deviceInfo, the DeviceParams each AdRequestParams
            // creates for itself, not from the request's device field below.
            JSONObject imp = new JSONObject()
                    .put("type", params.adType)
                    .put("unit_id", params.adUnitId)
                    .put("w", params.width)
                    .put("h", params.height)
                    .put("orientation", params.deviceInfo.orientation);
            // A null CustomParams leaves "ext" out rather than sending an empty object; otherwise
            // the map's entries become the fields of "ext".
            if (params.customParams != null) imp.put("ext", new JSONObject(params.customParams.params));
            json.put("imp", imp);
        }
        if (device != null) {
            // Every device field is written. Int fields left unset go out as 0, and a null string
            // passed to org.json's put removes its key.
            json.put("device", new JSONObject()
                    .put("density", (double) device.density)
                    .put("w", device.width)
                    .put("h", device.height)
                    .put("advertising_id", device.advertisingId)
                    .put("ad_tracking_enabled", device.adTrackingEnabled)
                    .put("device_id", device.deviceId)
                    .put("device_id_md5", device.deviceIdMd5)
                    .put("device_id_sha1", device.deviceIdSha1)
                    .put("device_type", device.deviceType)
                    .put("manufacturer", device.manufacturer)
                    .put("model", device.model)
                    .put("os", device.osName)
                    .put("os_version", device.osVersion)
                    .put("language", device.language)
                    .put("ua", device.userAgent)
                    .put("mcc_mnc", device.mccMnc)
                    .put("carrier", device.carrier)
                    .put("connection_type", device.connectionType));
        }
        if (sdkInfo != null) {
            // This "app_id" is the SDK's own id, kept apart from the top-level "app_id" that
            // AppIdFiller sets.
            JSONObject sdk = new JSONObject()
                    .put("app_id", sdkInfo.sdkAppId)
                    .put("app_name", sdkInfo.appName)
                    .put("app_version", sdkInfo.appVersion)
                    .put("app_package", sdkInfo.appPackageName);
            if (sdkInfo.customParams != null) sdk.put("ext", new JSONObject(sdkInfo.customParams.params));
            json.put("sdk", sdk);
        }
        if (privacy != null) {
            // Only the COPPA int from PrivacyInfo is sent under "regs".
            json.put("regs", new JSONObject().put("coppa", privacy.coppa));
        }
        return json;
    }
}
