package com.ads.core.internal;

/**
 * The app and SDK part of a bid request.
 */
public final class SdkInfo {
    public String sdkAppId;
    public String appName;
    public String appVersion;
    public String appPackageName;
    public CustomParams customParams;
}
