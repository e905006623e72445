/*
 * An acknowledgement for the script naming the unit id of a rewarded show request.
 */
package com.cocos.admob.proto.rewarded;

public class ShowRewardedAdACK {
    public String unitId;

    public ShowRewardedAdACK(String unitId) {
        this.unitId = unitId;
    }
}
