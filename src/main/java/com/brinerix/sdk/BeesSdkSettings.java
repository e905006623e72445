/*
 * Holds the SDK's settings as public mutable fields, each with a getter that returns the field as
 * it stands. The defaults come from this class's constants and from BeesSdk's name and version.
 */
package com.brinerix.sdk;

/**
 * Settings of the Bees SDK; the defaults read the app id from the meta-data "com.brinerix.sdk.APP_ID".
 */
public class BeesSdkSettings {
    public static final String DEFAULT_APP_ID_KEY = "com.brinerix.sdk.APP_ID";
    public static final String API_NAME = "Bees";

    /**
     * Callers can assign these fields directly, and the getters then return the new values, since
     * nothing here copies or checks them.
     */
    public String appIdKey = DEFAULT_APP_ID_KEY;
    public String apiName = API_NAME;
    public String name = BeesSdk.NAME;
    public String version = BeesSdk.VERSION;
    public boolean debug = false;
    public boolean testMode = false;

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

    public boolean isDebug() {
        return debug;
    }

    public boolean isTestMode() {
        return testMode;
    }
}
