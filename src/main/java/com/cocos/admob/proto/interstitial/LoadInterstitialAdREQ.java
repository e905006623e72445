/*
 * A script request to load the interstitial of unitId, filled from JSON by Gson.
 */
package com.cocos.admob.proto.interstitial;

public class LoadInterstitialAdREQ {
    public String unitId;
}
