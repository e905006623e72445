package com.brinerix.sdk.listener;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Result of a splash (app open) ad load.
 */
public interface BeesSplashAdLoadListener {
    void onAdLoadSuccess(AppOpenAd ad);

    void onAdLoadFailed(String errorMessage);
}
