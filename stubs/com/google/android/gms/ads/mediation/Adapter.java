// Stand-in for Google Mobile Ads: the base of a mediation adapter, which the host creates by class name and calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.VersionInfo;

import java.util.List;

public abstract class Adapter {
    public abstract VersionInfo getVersionInfo();

    public abstract VersionInfo getSDKVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations);

    // A format the adapter does not override is never answered.
    public void loadNativeAd(MediationNativeAdConfiguration configuration,
            MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback) {
    }

    public void loadRewardedAd(MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
    }

    public void loadRewardedInterstitialAd(MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
    }

    public void loadAppOpenAd(MediationAppOpenAdConfiguration configuration,
            MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> callback) {
    }
}
