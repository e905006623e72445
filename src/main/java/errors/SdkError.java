/*
 * Extends AdError with start-up error factories using codes 2001 to 2003.
 */
package errors;

import error.AdError;

/**
 * Start-up errors of the SDK.
 */
public class SdkError extends AdError {
    public SdkError(int code, String message) {
        super(code, message);
    }

    public static SdkError missingAppId(String appIdKey, String apiName) {
        // Example: apiName "Ads" and appIdKey "KEY" give "Ads app id is missing: add the meta-data
        // KEY to the application".
        return new SdkError(2001, apiName + " app id is missing: add the meta-data " + appIdKey + " to the application");
    }

    public static SdkError invalidAppIdLength() {
        return new SdkError(2002, "The app id must be 8 characters long");
    }

    public static SdkError sdkClassMissing() {
        return new SdkError(2003, "Google Mobile Ads SDK classes not found");
    }
}
