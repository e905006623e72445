/*
 * Copies device facts from a DeviceService into the bid request's device section, and creates that
 * section when the request has none. With a null service the section is created but no field is
 * touched. Screen size, advertising id and device id are written only when the service gives a
 * usable value, so zero or empty readings leave earlier values in place. Density, tracking flag,
 * type, make, model, OS, language and user agent are overwritten on every call.
 */
package com.ads.core.internal;

import java.util.Locale;

import service.DeviceService;

import util.StringUtils;

public final class DeviceParamsFiller extends RequestParamsFiller {
    
    public final DeviceService deviceService;
    
    
    public DeviceParamsFiller(DeviceService deviceService) {
        this.deviceService = deviceService;
    }
    
    @Override
    public final void fill(BidRequest request) {
        if (request.device == null) {
            request.device = new DeviceParams();
        }
        final DeviceParams deviceInfo = request.device;
        
        if (deviceService != null) {
            deviceInfo.density = deviceService.getDeviceDensity();
            
            // A dimension of 0, which DeviceServiceImpl reports until its background refresh has
            // measured the display, leaves the existing width or height as it was.
            final int width = deviceService.getScreenWidth();
            final int height = deviceService.getScreenHeight();
            if (width > 0) {
                deviceInfo.width = width;
            }
            if (height > 0) {
                deviceInfo.height = height;
            }
            
            final String googleAdId = deviceService.getGoogleAdId();
            if (StringUtils.isNotEmpty(googleAdId)) {
                deviceInfo.advertisingId = googleAdId;
            }
            deviceInfo.adTrackingEnabled = deviceService.isGoogleAdTrackingEnabled() ? 1 : 0;
            
            final String deviceId = deviceService.getDeviceId();
            // The raw id and both hashes are set together from the same value, so they always
            // describe one id.
            if (StringUtils.isNotEmpty(deviceId)) {
                deviceInfo.deviceId = deviceId;
                deviceInfo.deviceIdMd5 = StringUtils.md5(deviceId);
                deviceInfo.deviceIdSha1 = StringUtils.sha1(deviceId);
            }
            
            // Tablets are sent as device type 5 and all other devices as 4.
            if (deviceService.isTablet()) {
                deviceInfo.deviceType = 5;
            } else {
                deviceInfo.deviceType = 4;
            }
            deviceInfo.manufacturer = deviceService.getDeviceManufacturer();
            deviceInfo.model = deviceService.getDeviceModel();
            
            deviceInfo.osName = deviceService.getOsName();
            deviceInfo.osVersion = deviceService.getOsVersion();
            deviceInfo.language = Locale.getDefault().getLanguage();
            
            deviceInfo.userAgent = deviceService.getUserAgent();
        }
    }
}
