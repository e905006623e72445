/*
 * One object answers every AdMob callback type the adapter uses. onSuccess stores the ad and
 * returns the host itself as that ad's event callback. Load and show events therefore land in one
 * list, in call order, which the tests compare by position. Show failures record only their code;
 * load failures record code and message.
 */
package com.brinerix.mediation.adapters.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Mobile Ads' side of one adapter load, for the adapter's tests and example: it keeps the
 * loaded ad and writes down every callback.
 */
@SuppressWarnings("rawtypes")
public final class MediationHost implements MediationAdLoadCallback, MediationRewardedAdCallback,
        MediationAppOpenAdCallback, MediationNativeAdCallback {
    /**
     * Holds the last ad passed to onSuccess; it stays null until a load succeeds.
     */
    public Object ad;
    /**
     * One string per callback, in arrival order, so tests can assert by index.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    public Object onSuccess(Object ad) {
        this.ad = ad;
        events.add("onSuccess");
        return this;
    }

    @Override
    public void onFailure(AdError adError) {
        events.add("onFailure " + adError.getCode() + " " + adError.getMessage());
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
        events.add("onAdFailedToShow " + adError.getCode());
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        events.add("onUserEarnedReward");
    }

    @Override
    public void reportAdClicked() {
        events.add("reportAdClicked");
    }

    @Override
    public void onAdClosed() {
        events.add("onAdClosed");
    }

    @Override
    public void reportAdImpression() {
        events.add("reportAdImpression");
    }

    @Override
    public void onAdOpened() {
        events.add("onAdOpened");
    }
}
