/*
 * A contract for the values a bid request draws on. An implementation receives a Context through
 * init and answers each value through its own getter, with no shared return type.
 */
package service;

import android.content.Context;

import com.tellevo.ads.common.utils.NetworkUtils;

/**
 * Device, app and network facts that go into a bid request.
 */
public interface DeviceService {
    void init(Context context);

    boolean isTablet();

    String getAppName();

    String getAppPackageName();

    String getAppVersion();

    String getCarrier();

    float getDeviceDensity();

    String getDeviceId();

    String getDeviceManufacturer();

    String getDeviceModel();

    int getDeviceOrientation();

    String getGoogleAdId();

    String getMccMnc();

    NetworkUtils.NetworkType getNetworkType();

    String getOsName();

    String getOsVersion();

    int getScreenHeight();

    int getScreenWidth();

    String getUserAgent();

    /**
     * The tracking flag is separate from getGoogleAdId, so callers can check both.
     */
    boolean isGoogleAdTrackingEnabled();
}
