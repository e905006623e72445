/*
 * A field-less script request to show an interstitial; only its message name matters.
 */
package com.cocos.admob.proto.interstitial;

public class ShowInterstitialAdREQ {
}
