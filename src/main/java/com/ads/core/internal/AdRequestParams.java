package com.ads.core.internal;

/**
 * The placement part of a bid request: ad type, unit, size, orientation and custom params.
 */
public final class AdRequestParams {
    public final int adType;
    public final String adUnitId;
    public final int width;
    public final int height;
    public CustomParams customParams;
    public final DeviceParams deviceInfo = new DeviceParams();

    public AdRequestParams(int adType, String adUnitId, int width, int height) {
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.width = width;
        this.height = height;
    }
}
