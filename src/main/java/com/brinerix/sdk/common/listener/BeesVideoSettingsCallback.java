package com.brinerix.sdk.common.listener;

/**
 * Lets the app adjust the video player's request and settings.
 */
public interface BeesVideoSettingsCallback {
    void onAdsRequest(Object adsRequest);

    void onImaSdkSettings(Object imaSdkSettings);

    void onRenderingSettings(Object renderingSettings);
}
