// Stand-in for Google Mobile Ads: an app open (splash) ad, loaded and shown.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class AppOpenAd extends FullScreenAd {
    private AppOpenAd(String adUnitId, AdManagerAdRequest request) {
        super(adUnitId, request);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AppOpenAdLoadCallback callback) {
        answer(adUnitId, () -> callback.onAdLoaded(new AppOpenAd(adUnitId, request)), callback::onAdFailedToLoad);
    }

    /**
     * The activity goes unused here, while the SDK shows the ad over it.
     */
    public void show(Activity activity) {
        present(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
