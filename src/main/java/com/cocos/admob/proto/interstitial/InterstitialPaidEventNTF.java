/*
 * Adds nothing to PaidEventNTF; only its type marks the paid event as an interstitial's.
 */
package com.cocos.admob.proto.interstitial;

import com.cocos.admob.proto.PaidEventNTF;

public class InterstitialPaidEventNTF extends PaidEventNTF {
    public InterstitialPaidEventNTF(String unitId) {
        super(unitId);
    }
}
