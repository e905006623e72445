/*
 * Receives the Google app-open ad load result for the splash mediation ad reached through its
 * holder. On failure, the LoadAdError goes to the load callback and appOpenAd is cleared. On
 * success, the AppOpenAd is stored and the MediationAppOpenAdCallback returned by onSuccess is
 * kept, which SplashFullScreenCallback uses for later events.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;

import logging.SdkLogger;

public final class SplashAdLoadListener extends AppOpenAd.AppOpenAdLoadCallback {

    public final SplashAdLoadHolder holder;

    public SplashAdLoadListener(SplashAdLoadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        SdkLogger.debug("Admob",
                "Splash Ad (%s) onAdFailedToLoad: %s",
                holder.mediationAd.adUnitId,
                loadAdError.getMessage());
        holder.mediationAd.loadCallback.onFailure(loadAdError);
        // Cleared so that no ad from an earlier load stays stored after this failure.
        holder.mediationAd.appOpenAd = null;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        SdkLogger.debug("Admob",
                "Splash Ad (%s) onAdLoaded.", holder.mediationAd.adUnitId);
        // Stored before onSuccess so the ad is present when AdMob is told the load succeeded.
        holder.mediationAd.appOpenAd = appOpenAd;
        holder.mediationAd.appOpenCallback =
                (MediationAppOpenAdCallback) holder.mediationAd.loadCallback.onSuccess(holder.mediationAd);
    }
}
