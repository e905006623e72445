package com.tellevo.ads.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * App-level helpers of the SDK.
 */
public final class AdsSdkUtils {

    /**
     * The value of an application meta-data entry as text, or null when it is not there.
     */
    public static String getMetaDataInApp(Context context, String key) {
        if (context == null || key == null) return null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Switched on with "adb shell setprop log.tag.AdsSdk VERBOSE".
     */
    public static boolean readVerboseLoggingEnabled() {
        return Log.isLoggable("AdsSdk", Log.VERBOSE);
    }

    /**
     * Switched on for the app with "adb shell setprop log.tag.AdsSdk INFO".
     */
    public static boolean readInfoLoggingEnabled(String packName) {
        return Log.isLoggable("AdsSdk", Log.INFO);
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
