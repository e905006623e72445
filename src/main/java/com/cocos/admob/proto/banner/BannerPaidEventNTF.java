/*
 * Adds nothing to PaidEventNTF; only its type marks the paid event as a banner's.
 */
package com.cocos.admob.proto.banner;

import com.cocos.admob.proto.PaidEventNTF;

public class BannerPaidEventNTF extends PaidEventNTF {
    public BannerPaidEventNTF(String unitId) {
        super(unitId);
    }
}
