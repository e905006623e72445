/*
 * A banner listener event for the script, holding the unit id, the callback's method name and, for
 * a failed load, the error text; with the two-argument constructor the error stays null.
 */
package com.cocos.admob.proto.banner;

public class BannerAdListenerNTF {
    public String unitId;
    public String method;
    public String loadAdError;

    public BannerAdListenerNTF(String unitId, String method) {
        this.unitId = unitId;
        this.method = method;
    }

    public BannerAdListenerNTF(String unitId, String method, String loadAdError) {
        this(unitId, method);
        this.loadAdError = loadAdError;
    }
}
