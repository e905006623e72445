/*
 * A script request to load the banner of unitId, filled from JSON by Gson.
 */
package com.cocos.admob.proto.banner;

public class LoadBannerREQ {
    public String unitId;
}
