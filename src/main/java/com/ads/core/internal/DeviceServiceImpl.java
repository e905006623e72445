/*
 * Gathers device, app and advertising facts for ad requests and serves them through the
 * DeviceService getters. init stores the telephony manager, access checker and storage, then
 * starts refreshDeviceInfo on a background thread to fill the cached fields. Until that refresh
 * finishes, the getters return Java defaults such as a null user agent and a screen size of 0. The
 * device id and advertising id are loaded either by the refresh or lazily by their getters. When a
 * checker is present and denies access, the id getters return fixed placeholders and tracking
 * reports false.
 */
package com.ads.core.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.auto.service.AutoService;
import com.tellevo.ads.common.utils.NetworkUtils;

import java.util.Locale;

import logging.SdkLogger;
import locator.ServiceLocator;
import service.DeviceDataChecker;
import service.DeviceService;
import threading.ThreadHelper;
import util.DeviceStorage;
import util.StringUtils;

@AutoService(DeviceService.class)
public class DeviceServiceImpl implements DeviceService {
    /**
     * Cached values are written by refreshDeviceInfo on a background thread and by the id loaders,
     * and the getters read them without locking.
     */
    public String userAgent;
    public String googleAdId;
    /**
     * Stays null until loadGoogleAdId succeeds, and isGoogleAdTrackingEnabled counts null as
     * false.
     */
    public Boolean googleAdTrackingEnabled;
    public String deviceId;
    public String packageName;
    public String appName;
    public String appVersion;
    public float deviceDensity;
    public boolean deviceIsTablet;
    public int screenWidth;
    public int screenHeight;
    /**
     * Null when no DeviceDataChecker is registered. The getters then allow the data, while
     * refreshDeviceInfo loads the ids only when a checker exists and grants access.
     */
    public DeviceDataChecker accessChecker;
    public DeviceStorage deviceStorage;
    public TelephonyManager telephonyManager;
    
    
    @Override
    public boolean isTablet() {
        return deviceIsTablet;
    }
    
    @NonNull
    @Override
    public String getAppName() {
        return appName;
    }
    
    @NonNull
    @Override
    public String getAppPackageName() {
        return packageName;
    }
    
    @NonNull
    @Override
    public String getAppVersion() {
        return appVersion;
    }
    
    @NonNull
    @Override
    public String getCarrier() {
        final TelephonyManager telephonyManager = this.telephonyManager;
        // Without a telephony manager, as before init, the carrier is an empty string.
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperatorName();
        }
        return "";
    }
    
    @NonNull
    public String getDeviceBrand() {
        return Build.BRAND;
    }
    
    @Override
    public float getDeviceDensity() {
        return deviceDensity;
    }
    
    @NonNull
    @Override
    public String getDeviceId() {
        // A checker that denies access gets a fixed placeholder instead of the real id, and a
        // missing checker imposes no restriction.
        final DeviceDataChecker accessChecker = this.accessChecker;
        if (accessChecker != null && !accessChecker.checkDeviceDataAccess()) {
            return "0000000000000000";
        }
        
        // Once cached, the id is reused. The first call without one reads or creates it
        // synchronously on the calling thread.
        if (deviceId == null) {
            deviceId = loadDeviceId(AppContextHolder.getContext());
        }
        // An empty id, whether cached or just loaded, gets the same placeholder as a denied check.
        if (StringUtils.isEmpty(deviceId)) {
            return "0000000000000000";
        }
        return deviceId;
    }
    
    @NonNull
    @Override
    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }
    
    @NonNull
    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }
    
    @Override
    public int getDeviceOrientation() {
        final Context context = AppContextHolder.getContext();
        if (context != null) {
            final Configuration configuration = context.getResources().getConfiguration();
            if (configuration != null) {
                return configuration.orientation;
            }
        }
        return Configuration.ORIENTATION_UNDEFINED;
    }
    
    @NonNull
    @Override
    public String getGoogleAdId() {
        final DeviceDataChecker accessChecker = this.accessChecker;
        if (accessChecker != null && !accessChecker.checkDeviceDataAccess()) {
            return "00000000-0000-0000-0000-000000000000";
        }
        
        // The first call without a loaded id runs loadGoogleAdId synchronously on the caller's
        // thread but still returns the placeholder. Only a later call sees the value that load
        // stored.
        if (googleAdId == null) {
            loadGoogleAdId(AppContextHolder.getContext());
            return "00000000-0000-0000-0000-000000000000";
        }
        return googleAdId;
    }
    
    @NonNull
    @Override
    public String getMccMnc() {
        String mccMnc = "";
        final TelephonyManager telephonyManager = this.telephonyManager;
        if (telephonyManager != null) {
            final String networkOperator = telephonyManager.getNetworkOperator();
            // Splits the operator code after its first three characters, so "310260" becomes
            // "310-260". Codes of three characters or fewer give an empty string.
            if ((networkOperator != null) && !networkOperator.isEmpty() && (networkOperator.length() > 3)) {
                mccMnc = networkOperator.substring(0, 3) + "-" + networkOperator.substring(3);
            }
        }
        return mccMnc;
    }
    
    @NonNull
    @Override
    public NetworkUtils.NetworkType getNetworkType() {
        final Context context = AppContextHolder.getContext();
        if (context != null) {
            return NetworkUtils.getNetworkType(context);
        }
        return NetworkUtils.NetworkType.NETWORK_UNKNOWN;
    }
    
    @NonNull
    @Override
    public String getOsName() {
        return "Android";
    }
    
    @NonNull
    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    
    @Override
    public int getScreenHeight() {
        return screenHeight;
    }
    
    @Override
    public int getScreenWidth() {
        return screenWidth;
    }
    
    @NonNull
    @Override
    public String getUserAgent() {
        return userAgent;
    }
    
    @Override
    public void init(@NonNull final Context context) {
        // These fields must be set before the background refresh starts, because refreshDeviceInfo
        // writes through deviceStorage and reads accessChecker.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        accessChecker = ServiceLocator.getInstance().getService(DeviceDataChecker.class);
        deviceStorage = DeviceStorage.getInstance(context);
        
        // init returns before any cached field is filled.
        ThreadHelper.getInstance().runInBackground(() -> refreshDeviceInfo(context));
    }
    
    @Override
    public boolean isGoogleAdTrackingEnabled() {
        final DeviceDataChecker accessChecker = this.accessChecker;
        if (accessChecker != null && !accessChecker.checkDeviceDataAccess()) {
            return false;
        }
        return (googleAdTrackingEnabled != null && googleAdTrackingEnabled);
    }
    
    @NonNull
    @Override
    public String toString() {
        return "DeviceService{" +
                "userAgent='" + userAgent + '\'' +
                ", googleAdId='" + googleAdId + '\'' +
                ", googleAdTrackingEnabled=" + googleAdTrackingEnabled +
                ", deviceId='" + deviceId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", deviceDensity=" + deviceDensity +
                ", deviceIsTable=" + deviceIsTablet +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                '}';
    }
    
    
    @SuppressWarnings("deprecation")
    public final void refreshDeviceInfo(Context context) {
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        PackageInfo packageInfo = null;
        // Fetched here only for appVersion. If the lookup fails, packageInfo stays null, the
        // versionName read below throws, and that throw is swallowed so "unknown" is kept.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (Exception e) {
            // ignore
        }
        
        // A stored user agent is reused. Otherwise one is built and saved, so the build normally
        // happens once per stored value.
        String userAgent = deviceStorage.getUserAgent();
        if (StringUtils.isNotEmpty(userAgent)) {
            this.userAgent = userAgent;
        } else {
            userAgent = "";
            try {
                userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.getContext());
            } catch (Exception ignore) {
            }
            // A missing or "UNAVAILABLE" platform agent is replaced by a minimal one built from
            // build properties. For example, manufacturer "acme", model "X1" and release "13" give
            // "Mozilla/5.0 (Linux; U; Android 13; Acme X1)". A model "acme X1" already starts with
            // the manufacturer, so it is only capitalized, to "Acme X1".
            if (TextUtils.isEmpty(userAgent) || userAgent.contains("UNAVAILABLE")) {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                if (model.startsWith(manufacturer)) {
                    model = ((model == null) || model.isEmpty())
                            ? ""
                            : (!Character.isUpperCase(model.charAt(0))
                            ? Character.toUpperCase(model.charAt(0)) + model.substring(1)
                            : model);
                } else {
                    manufacturer = ((manufacturer == null) || manufacturer.isEmpty())
                            ? ""
                            : (!Character.isUpperCase(manufacturer.charAt(0))
                            ? Character.toUpperCase(manufacturer.charAt(0)) + manufacturer.substring(1)
                            : manufacturer);
                    model = manufacturer + " " + model;
                }
                userAgent = String.format(Locale.US,"Mozilla/5.0 (Linux; U; Android %s; %s)", Build.VERSION.RELEASE, model);
            }
            // The fallback agent is saved as well, so later runs reuse it instead of asking
            // WebSettings again.
            deviceStorage.saveUserAgent(userAgent);
        }
        this.userAgent = userAgent;
        
        packageName = context.getPackageName();
        String appName = "";
        try {
            final PackageManager packageManager = context.getPackageManager();
            // This second lookup, without flags, serves only the label. A missing package leaves
            // the name empty.
            final PackageInfo packageInfo1 = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo1 != null) {
                final ApplicationInfo applicationInfo = packageInfo1.applicationInfo;
                appName = applicationInfo.loadLabel(packageManager).toString();
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        this.appName = appName;

        String appVersion = "unknown";
        try {
            appVersion = packageInfo.versionName;
        } catch (Exception ignore) {
        }
        this.appVersion = appVersion;
        
        deviceDensity = metrics.density;
        // A device counts as a tablet when its smallest width is at least 600dp, so 800dp
        // qualifies and 411dp does not.
        deviceIsTablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;

        int screenWidth = 0;
        if (windowManager != null) {
            final Point point = new Point();
            // getRealSize gives the full display in pixels, including system bars. Without a
            // window manager both sizes stay 0.
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
        }
        this.screenWidth = screenWidth;
    
        int screenHeight = 0;
        if (windowManager != null) {
            final Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            screenHeight = point.y;
        }
        this.screenHeight = screenHeight;
        
        final DeviceDataChecker accessChecker = this.accessChecker;
        // Without a checker, the getters load the ids on first use instead. With a checker that
        // denies access, they are never loaded.
        if (accessChecker != null && accessChecker.checkDeviceDataAccess()) {
            deviceId = loadDeviceId(context);
            loadGoogleAdId(context);
        }
    }
    
    
    @SuppressLint("HardwareIds")
    public final synchronized String loadDeviceId(Context context) {
        // A stored id is returned unchanged, so the id stays stable for as long as storage holds
        // it.
        final String restoredDeviceId = deviceStorage.getDeviceId();
        if (StringUtils.isNotEmpty(restoredDeviceId)) {
            return restoredDeviceId;
        }

        String deviceId = "";
        try {
            String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Null and one specific ANDROID_ID value are rejected and fall through to a random id.
            if (!"9774d56d682e549c".equals(androidId) && (androidId != null)) {
                deviceId = androidId;
            }
        } catch (Exception ignore) {
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = StringUtils.randomString(16);
        }
        try {
            // An id that parses to the integer 0, such as "0000", is replaced. Ids that are not
            // integers or that exceed the int range throw here and are kept.
            if (Integer.parseInt(deviceId) == 0) {
                deviceId = StringUtils.randomString(16);
            }
        } catch (Exception ignore) {
        }

        deviceStorage.saveDeviceId(deviceId);
        return deviceId;
    }


    public final void loadGoogleAdId(Context context) {
        if (context == null) return;
        
        // If Play services does not report SUCCESS, nothing is loaded and the fields keep their
        // previous values.
        int availabilityCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (availabilityCode == ConnectionResult.SUCCESS) {
            try {
                final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                googleAdId = adInfo.getId();
                // Tracking counts as enabled exactly when limit-ad-tracking is off.
                googleAdTrackingEnabled = !adInfo.isLimitAdTrackingEnabled();
                SdkLogger.debug("DeviceService", toString());
            } catch (Throwable e) {
                SdkLogger.warn("Google", "Google Ad Info and LMT Load Error! Message: " + e.getMessage());
            }
        }
    }
}
