package com.cocos.admob.proto.rewarded;

public class RewardedAdLoadCallbackNTF {
    public String unitId;
    public String method;

    public RewardedAdLoadCallbackNTF(String unitId, String method) {
        this.unitId = unitId;
        this.method = method;
    }
}
