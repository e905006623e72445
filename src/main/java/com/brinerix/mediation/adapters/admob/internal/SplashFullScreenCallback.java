/*
 * Forwards the full-screen events of a shown app-open ad to the MediationAppOpenAdCallback stored
 * on its SplashMediationAd. Showed, impression and click map to onAdOpened, reportAdImpression and
 * reportAdClicked. Dismissal and show failure notify onAdClosed or onAdFailedToShow and then null
 * appOpenAd. Every forward is skipped while appOpenCallback is null, which is the case until a
 * load has succeeded.
 */
package com.brinerix.mediation.adapters.admob.internal;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import logging.SdkLogger;

public final class SplashFullScreenCallback extends FullScreenContentCallback {

    public final SplashMediationAd holder;

    public SplashFullScreenCallback(SplashMediationAd holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked() {
        SdkLogger.debug("Admob",
                "Splash Ad (%s) onAdClicked.", holder.adUnitId);
        if (holder.appOpenCallback != null) {
            holder.appOpenCallback.reportAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SdkLogger.debug("Admob",
                "Splash Ad (%s) onAdDismissedFullScreenContent.", holder.adUnitId);
        if (holder.appOpenCallback != null) {
            holder.appOpenCallback.onAdClosed();
        }
        // Dropping the ad after the close notice means one loaded app-open ad serves a single
        // display.
        holder.appOpenAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SdkLogger.debug(
                "Admob",
                "Splash Ad (%s) onAdFailedToShowFullScreenContent: %s",
                holder.adUnitId,
                adError.getMessage());
        if (holder.appOpenCallback != null) {
            holder.appOpenCallback.onAdFailedToShow(adError);
        }
        // After a failed show the ad is discarded as well, not kept for another attempt.
        holder.appOpenAd = null;
    }

    @Override
    public void onAdImpression() {
        SdkLogger.debug("Admob",
                "Splash Ad (%s) onAdImpression.", holder.adUnitId);
        if (holder.appOpenCallback != null) {
            holder.appOpenCallback.reportAdImpression();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        SdkLogger.debug("Admob",
                "Splash Ad (%s) onAdShowedFullScreenContent.", holder.adUnitId);
        if (holder.appOpenCallback != null) {
            holder.appOpenCallback.onAdOpened();
        }
    }
}
