/*
 * Wraps a core custom native ad and passes every asset getter and the view registration straight
 * through to it. It adds no state and no checks of its own.
 */
package com.brinerix.sdk.ad;

import android.view.View;

import com.tellevo.ads.core.ad.nativead.CustomNativeAd;

import java.util.List;

/**
 * A Bees custom native ad: its assets, and the view the app shows it in.
 */
public final class BeesNativeAd {
    /**
     * The field is public and final, so the app can also reach the wrapped ad directly, and it is
     * never replaced after construction.
     */
    public final CustomNativeAd nativeAd;

    /**
     * There is no null check, so a null ad fails only when a getter or registerView is first
     * called.
     */
    public BeesNativeAd(CustomNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getHeadline() {
        return nativeAd.getHeadline();
    }

    public String getBody() {
        return nativeAd.getBody();
    }

    public String getCallToAction() {
        return nativeAd.getCallToAction();
    }

    public String getAdvertiser() {
        return nativeAd.getAdvertiser();
    }

    public String getPrice() {
        return nativeAd.getPrice();
    }

    public Double getStarRating() {
        return nativeAd.getStarRating();
    }

    public CustomNativeAd.Image getIcon() {
        return nativeAd.getIcon();
    }

    public CustomNativeAd.Image getImage() {
        return nativeAd.getImage();
    }

    /**
     * The whole view and its clickable subset go to the wrapped ad unchanged, and the wrapped ad
     * decides which clicks count.
     */
    public void registerView(View view, List<View> clickableViews) {
        nativeAd.registerView(view, clickableViews);
    }
}
