// Stand-in for Google Mobile Ads: an ad request with its custom targeting.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

public class AdManagerAdRequest {
    private final Bundle customTargeting = new Bundle();

    private AdManagerAdRequest() {
    }

    /**
     * The live targeting: keys put here go with every later load of this request.
     */
    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
