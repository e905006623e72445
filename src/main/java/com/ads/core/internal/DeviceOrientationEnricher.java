/*
 * Copies the device's current orientation into the target params' deviceInfo and attaches those
 * params to the request; with no DeviceService the request is left unchanged.
 */
package com.ads.core.internal;

import service.DeviceService;

public final class DeviceOrientationEnricher extends RequestParamsFiller {
    public final AdRequestParams target;
    public final DeviceService deviceInfoProvider;

    public DeviceOrientationEnricher(AdRequestParams target, DeviceService deviceInfo) {
        this.target = target;
        this.deviceInfoProvider = deviceInfo;
    }

    @Override
    public final void fill(BidRequest request) {
        if (deviceInfoProvider != null) {
            target.deviceInfo.orientation = deviceInfoProvider.getDeviceOrientation();
            request.params = target;
        }
    }
}
