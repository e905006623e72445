/*
 * Defines an error value with a numeric code and message, plus factories for missing ad unit ids.
 */
package error;

/**
 * An SDK error: a code and a message.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Codes 1001 and 1002 tell a missing ad unit id apart from a missing native one.
     */
    public static AdError adUnitIdMissing() {
        return new AdError(1001, "Ad unit id is missing");
    }

    public static AdError nativeAdUnitIdMissing() {
        return new AdError(1002, "Native ad unit id is missing");
    }
}
