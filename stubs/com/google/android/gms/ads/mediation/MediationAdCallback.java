// Stand-in for Google Mobile Ads: the host's side of a mediated ad's events.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void onAdClosed();

    void reportAdImpression();

    void onAdOpened();
}
