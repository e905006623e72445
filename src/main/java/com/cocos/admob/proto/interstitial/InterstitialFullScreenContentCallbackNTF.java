package com.cocos.admob.proto.interstitial;

public class InterstitialFullScreenContentCallbackNTF {
    public String unitId;
    public String method;

    public InterstitialFullScreenContentCallbackNTF(String unitId, String method) {
        this.unitId = unitId;
        this.method = method;
    }
}
