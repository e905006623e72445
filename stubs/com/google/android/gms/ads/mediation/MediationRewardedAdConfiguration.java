// Stand-in for Google Mobile Ads: what the host hands a mediation adapter to load a rewarded or rewarded interstitial ad.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationRewardedAdConfiguration extends MediationAdConfiguration {
    public MediationRewardedAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, boolean testRequest) {
        super(context, serverParameters, mediationExtras, testRequest);
    }
}
