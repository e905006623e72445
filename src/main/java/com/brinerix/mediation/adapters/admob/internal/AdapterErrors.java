package com.brinerix.mediation.adapters.admob.internal;

import com.brinerix.sdk.common.error.SdkError;
import com.google.android.gms.ads.AdError;

/**
 * The errors the adapter reports to Google Mobile Ads, in the adapter package's error domain.
 */
public final class AdapterErrors {
    public static final String DOMAIN = "com.brinerix.mediation.adapters.admob";

    /**
     * The server parameter "parameter", which holds the ad unit id, is missing or empty.
     */
    public static AdError missingParameters() {
        return new AdError(101, "Missing or invalid server parameter \"parameter\"!", DOMAIN);
    }

    /**
     * The Bees SDK did not start, so no ad was loaded.
     */
    public static AdError initFailed(SdkError error) {
        return new AdError(error.getCode(), error.getMessage(), DOMAIN);
    }
}
