/*
 * A full-screen event of a rewarded ad for the script, holding the unit id and the callback method
 * name. The error text is left null by the two-argument constructor.
 */
package com.cocos.admob.proto.rewarded;

public class RewardedFullScreenContentCallbackNTF {
    public String unitId;
    public String method;
    public String adError;

    public RewardedFullScreenContentCallbackNTF(String unitId, String method) {
        this.unitId = unitId;
        this.method = method;
    }

    public RewardedFullScreenContentCallbackNTF(String unitId, String method, String adError) {
        this(unitId, method);
        this.adError = adError;
    }
}
