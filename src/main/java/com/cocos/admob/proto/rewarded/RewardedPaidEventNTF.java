/*
 * Adds nothing to PaidEventNTF; only its type marks the paid event as a rewarded ad's.
 */
package com.cocos.admob.proto.rewarded;

import com.cocos.admob.proto.PaidEventNTF;

public class RewardedPaidEventNTF extends PaidEventNTF {
    public RewardedPaidEventNTF(String unitId) {
        super(unitId);
    }
}
