// Stand-in for Google Mobile Ads: what the host hands a mediation adapter for one load.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * The SDK's class also carries a bid response, a watermark and privacy tags; this stub doesn't.
 */
public class MediationAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final Bundle mediationExtras;
    private final boolean testRequest;

    public MediationAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, boolean testRequest) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.testRequest = testRequest;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public Bundle getMediationExtras() {
        return mediationExtras;
    }

    public boolean isTestRequest() {
        return testRequest;
    }
}
