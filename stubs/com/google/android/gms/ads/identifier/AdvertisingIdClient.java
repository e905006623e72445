// Stand-in for Play services: the device's advertising id, one per process; it fails when Play services is not installed.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ADVERTISING_ID = UUID.randomUUID().toString();

    /**
     * The SDK throws on the main thread, while this stub checks no thread and always reports
     * limit-ad-tracking as false.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new IOException("Google Play services is not installed.");
        }
        return new Info(ADVERTISING_ID, false);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
