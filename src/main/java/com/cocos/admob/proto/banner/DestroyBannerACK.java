/*
 * An acknowledgement for the script naming the unit id of a banner destroy request.
 */
package com.cocos.admob.proto.banner;

public class DestroyBannerACK {
    public String unitId;

    public DestroyBannerACK(String unitId) {
        this.unitId = unitId;
    }
}
