/*
 * A script request to show or hide the banner; it names no unit id.
 */
package com.cocos.admob.proto.banner;

public class ShowBannerREQ {
    public boolean visible;
}
