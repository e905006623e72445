/*
 * A script request to load the rewarded ad of unitId, filled from JSON by Gson.
 */
package com.cocos.admob.proto.rewarded;

public class LoadRewardedAdREQ {
    public String unitId;
}
