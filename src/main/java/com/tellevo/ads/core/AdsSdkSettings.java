/*
 * Holds one SDK instance's settings in public mutable fields, each with a plain setter; only some
 * fields have getters.
 */
package com.tellevo.ads.core;

import android.content.Context;

/**
 * Settings of one SDK instance.
 */
public final class AdsSdkSettings {
    /**
     * Kept as given by setContext, with no switch to the application context, so it holds whatever
     * context the caller passed.
     */
    public Context context;
    public String appId;
    /**
     * debug and testMode both have setters, but only debug has a getter; testMode is read through
     * the field.
     */
    public boolean debug;
    public boolean testMode;
    public String appIdKey;
    public String apiName;
    public String name;
    public String version;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setAppIdKey(String appIdKey) {
        this.appIdKey = appIdKey;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAppIdKey() {
        return appIdKey;
    }

    public String getApiName() {
        return apiName;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The package name of the app the settings were made for.
     */
    public String getPackName() {
        // Null while no context is set, instead of throwing.
        return context == null ? null : context.getPackageName();
    }
}
