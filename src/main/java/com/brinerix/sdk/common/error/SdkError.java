package com.brinerix.sdk.common.error;

/**
 * An error of the Bees SDK: a code and a message.
 */
public class SdkError {
    public final int code;
    public final String message;

    public SdkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SdkError(" + code + ", " + message + ")";
    }
}
