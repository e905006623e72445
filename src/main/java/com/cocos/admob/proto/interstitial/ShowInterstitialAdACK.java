/*
 * An acknowledgement for the script naming the unit id of an interstitial show request.
 */
package com.cocos.admob.proto.interstitial;

public class ShowInterstitialAdACK {
    public String unitId;

    public ShowInterstitialAdACK(String unitId) {
        this.unitId = unitId;
    }
}
