/*
 * An acknowledgement for the script naming the unit id of a rewarded load request.
 */
package com.cocos.admob.proto.rewarded;

public class LoadRewardedAdACK {
    public String unitId;

    public LoadRewardedAdACK(String unitId) {
        this.unitId = unitId;
    }
}
