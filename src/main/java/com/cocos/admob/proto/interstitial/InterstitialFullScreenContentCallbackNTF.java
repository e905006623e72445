/*
 * A full-screen event of an interstitial for the script, holding the unit id and the callback
 * method name. The error text stays null unless the three-argument constructor sets it.
 */
package com.cocos.admob.proto.interstitial;

public class InterstitialFullScreenContentCallbackNTF {
    public String unitId;
    public String method;
    public String adError;

    public InterstitialFullScreenContentCallbackNTF(String unitId, String method) {
        this.unitId = unitId;
        this.method = method;
    }

    public InterstitialFullScreenContentCallbackNTF(String unitId, String method, String adError) {
        this(unitId, method);
        this.adError = adError;
    }
}
