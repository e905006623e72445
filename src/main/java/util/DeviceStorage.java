/*
 * Keeps the user agent and device id in the private preferences file "ads_device_storage". Each
 * getter returns null until its save has run. Each save uses apply, which updates the in-memory
 * value for later reads at once and writes to disk in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device values kept across launches.
 */
public final class DeviceStorage {
    public final SharedPreferences preferences;

    /**
     * It uses the application context, so the wrapper holds no activity.
     */
    public DeviceStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ads_device_storage", Context.MODE_PRIVATE);
    }

    public static DeviceStorage getInstance(Context context) {
        return new DeviceStorage(context);
    }

    public String getUserAgent() {
        return preferences.getString("user_agent", null);
    }

    public void saveUserAgent(String userAgent) {
        preferences.edit().putString("user_agent", userAgent).apply();
    }

    public String getDeviceId() {
        return preferences.getString("device_id", null);
    }

    public void saveDeviceId(String deviceId) {
        preferences.edit().putString("device_id", deviceId).apply();
    }
}
