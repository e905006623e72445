/*
 * Fills the SDK section of a BidRequest with the app id, app details from a DeviceService, and
 * source and version settings from the AdsSdk instance. App fields are written only when the new
 * value is non-empty, so values already in request.sdkInfo survive otherwise. sdkInfo and its
 * customParams are created on first need.
 */
package com.ads.core.internal;

import com.tellevo.ads.core.AdsSdk;
import com.tellevo.ads.core.AdsSdkSettings;

import logging.SdkLogger;

import service.DeviceService;

import util.StringUtils;

/**
 * SDK infomation filler
 */
public final class SdkInfoFiller extends RequestParamsFiller {
    public final DeviceService appInfo;
    public final String appId;

    public SdkInfoFiller(final String appId, final DeviceService appInfo) {
        this.appInfo = appInfo;
        this.appId = appId;
    }

    @Override
    public void fill(BidRequest request) {
        // An existing SdkInfo is updated in place rather than replaced.
        SdkInfo info = request.sdkInfo;
        if (info == null) {
            info = new SdkInfo();
            request.sdkInfo = info;
        }

        try {
            if (StringUtils.isNotEmpty(this.appId)) {
                info.sdkAppId = this.appId;
            }
        } catch (Throwable e) {
            SdkLogger.info("bid", "load sdk app id failed: " + e.getMessage());
        }

        // With no DeviceService, neither the app fields nor the custom params are touched.
        if (appInfo != null) {
            final String name = appInfo.getAppName();
            if (StringUtils.isNotEmpty(name)) {
                info.appName = name;
            }
            final String ver = appInfo.getAppVersion();
            if (StringUtils.isNotEmpty(ver)) {
                info.appVersion = ver;
            }
            final String pkg = appInfo.getAppPackageName();
            if (StringUtils.isNotEmpty(pkg)) {
                info.appPackageName = pkg;
            }

            if (info.customParams == null) {
                info.customParams = new CustomParams();
            }
            CustomParams cp = info.customParams;
            // The settings name and version go in as "source" and "ver" with no empty check,
            // unlike the app fields above.
            AdsSdk sdk = AdsSdk.getInstance(AppContextHolder.getContext(), appId);
            AdsSdkSettings settings = sdk.getSettings();
            cp.params.put("source", settings.getName());
            cp.params.put("ver", settings.getVersion());
        }
    }
}
