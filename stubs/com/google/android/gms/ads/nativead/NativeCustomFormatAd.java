// Stand-in for Google Mobile Ads: a loaded custom format ad, read by asset name.
package com.google.android.gms.ads.nativead;

public interface NativeCustomFormatAd {
    /**
     * The text asset of that name, or null.
     */
    CharSequence getText(String assetName);

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
    }
}
