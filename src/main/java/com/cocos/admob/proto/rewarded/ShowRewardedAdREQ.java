/*
 * A field-less script request to show a rewarded ad; only its message name matters.
 */
package com.cocos.admob.proto.rewarded;

public class ShowRewardedAdREQ {
}
