// Stand-in for Google Mobile Ads: the host's side of a mediated native ad's events.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback extends MediationAdCallback {
}
