/*
 * Adds mobile code, carrier and connection type from a DeviceService to the request's device
 * section, and creates the section when it is missing. With no service nothing is written. An
 * empty carrier or code, or the no-network type, leaves earlier values as they were.
 */
package com.ads.core.internal;

import com.tellevo.ads.common.utils.NetworkUtils;

import service.DeviceService;

import util.StringUtils;

public final class NetworkParamsFiller extends RequestParamsFiller {
    
    public final DeviceService deviceService;
    
    
    public NetworkParamsFiller(DeviceService deviceService) {
        this.deviceService = deviceService;
    }
    
    @Override
    public final void fill(BidRequest request) {
        if (request.device == null) {
            request.device = new DeviceParams();
        }
        final DeviceParams deviceInfo = request.device;
        
        if (deviceService != null) {
            final String mccMnc = deviceService.getMccMnc();
            if (StringUtils.isNotEmpty(mccMnc)) {
                deviceInfo.mccMnc = mccMnc;
            }

            final String carrier = deviceService.getCarrier();
            if (StringUtils.isNotEmpty(carrier)) {
                deviceInfo.carrier = carrier;
            }

            final NetworkUtils.NetworkType networkType = deviceService.getNetworkType();
            // NETWORK_UNKNOWN is still written with its own value, and only NETWORK_NO is skipped.
            if (networkType != NetworkUtils.NetworkType.NETWORK_NO) {
                deviceInfo.connectionType = networkType.value;
            }
        }
    }
}
