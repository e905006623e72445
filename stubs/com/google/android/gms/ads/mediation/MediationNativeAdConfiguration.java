// Stand-in for Google Mobile Ads: what the host hands a mediation adapter to load a native ad.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationNativeAdConfiguration extends MediationAdConfiguration {
    public MediationNativeAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, boolean testRequest) {
        super(context, serverParameters, mediationExtras, testRequest);
    }
}
