/*
 * An acknowledgement for the script naming the unit id of an interstitial load request.
 */
package com.cocos.admob.proto.interstitial;

public class LoadInterstitialAdACK {
    public String unitId;

    public LoadInterstitialAdACK(String unitId) {
        this.unitId = unitId;
    }
}
