/*
 * An interstitial load result for the script, holding the unit id and the callback method name.
 * The load error text is set only through the three-argument constructor; otherwise loadAdError
 * stays null.
 */
package com.cocos.admob.proto.interstitial;

public class InterstitialAdLoadCalLBackNTF {
    public String unitId;
    public String method;
    public String loadAdError;

    public InterstitialAdLoadCalLBackNTF(String unitId, String method) {
        this.unitId = unitId;
        this.method = method;
    }

    public InterstitialAdLoadCalLBackNTF(String unitId, String method, String loadAdError) {
        this(unitId, method);
        this.loadAdError = loadAdError;
    }
}
