/*
 * Carries the values that BidRequest.toJson copies into its "device" object. The exception is
 * orientation, which is read from the copy that AdRequestParams holds and sent with the placement.
 */
package com.ads.core.internal;

/**
 * The device part of a bid request.
 */
public final class DeviceParams {
    public float density;
    public int width;
    public int height;
    public int orientation;
    public String advertisingId;
    public int adTrackingEnabled;
    public String deviceId;
    public String deviceIdMd5;
    public String deviceIdSha1;
    public int deviceType;
    public String manufacturer;
    public String model;
    public String osName;
    public String osVersion;
    public String language;
    public String userAgent;
    public String mccMnc;
    public String carrier;
    public int connectionType;
}
