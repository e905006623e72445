// Stand-in for Google Mobile Ads: what the host hands a mediation adapter to load an app open ad.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationAppOpenAdConfiguration extends MediationAdConfiguration {
    public MediationAppOpenAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, boolean testRequest) {
        super(context, serverParameters, mediationExtras, testRequest);
    }
}
