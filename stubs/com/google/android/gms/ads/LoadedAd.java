// Stand-in for Google Mobile Ads (no such class in the real SDK): what every stand-in ad keeps from its load, and the main-thread answers.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.function.Consumer;

public abstract class LoadedAd {
    private final String adUnitId;
    private final Bundle customTargeting;

    protected LoadedAd(String adUnitId, AdManagerAdRequest request) {
        this.adUnitId = adUnitId;
        this.customTargeting = new Bundle(request.getCustomTargeting());
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The request's custom targeting as it was when the ad loaded.
     */
    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Answers a load later on the main thread: a non-empty ad unit loads, an empty one fails.
     */
    public static void answer(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        onMainThread(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                failed.accept(new LoadAdError(1, "The ad unit id is empty.", MobileAds.ERROR_DOMAIN));
            } else {
                loaded.run();
            }
        });
    }
}
