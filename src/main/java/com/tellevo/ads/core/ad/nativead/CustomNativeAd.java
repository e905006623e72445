package com.tellevo.ads.core.ad.nativead;

import android.view.View;

import java.util.List;

/**
 * A native ad built from the ad server's markup: its assets and the view it is shown in.
 */
public abstract class CustomNativeAd {
    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract Image getIcon();

    public abstract Image getImage();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract void registerView(View view, List<View> clickableViews);

    public abstract static class Image extends com.google.android.gms.ads.formats.NativeAd.Image {
        public abstract double getScale();
    }
}
