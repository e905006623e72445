/*
 * Gson fills this from the script's JSON, and unitId stays null when the JSON lacks it.
 */
package com.cocos.admob.proto.banner;

public class DestroyBannerREQ {
    public String unitId;
}
