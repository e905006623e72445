// Stand-in for Google Mobile Ads: hears whether a mediation adapter started.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
}
