/*
 * An acknowledgement for the script naming the unit id of a banner load request.
 */
package com.cocos.admob.proto.banner;

public class LoadBannerACK {
    public String unitId;

    public LoadBannerACK(String unitId) {
        this.unitId = unitId;
    }
}
