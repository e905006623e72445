/*
 * A rewarded-ad load result for the script, holding the unit id and the callback method name. The
 * load error text is left null by the two-argument constructor.
 */
package com.cocos.admob.proto.rewarded;

public class RewardedAdLoadCallbackNTF {
    public String unitId;
    public String method;
    public String loadAdError;

    public RewardedAdLoadCallbackNTF(String unitId, String method) {
        this.unitId = unitId;
        this.method = method;
    }

    public RewardedAdLoadCallbackNTF(String unitId, String method, String loadAdError) {
        this(unitId, method);
        this.loadAdError = loadAdError;
    }
}
