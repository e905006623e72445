package callback;

/**
 * Lets the app adjust the video player's request and settings.
 */
public interface AdSettingsCallback {
    void onAdsRequest(Object adsRequest);

    void onImaSdkSettings(Object imaSdkSettings);

    void onRenderingSettings(Object renderingSettings);
}
