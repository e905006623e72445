// Stand-in for Yandex Mobile Ads' Reward (com.yandex.mobile.ads.rewarded): the reward a watched ad earns.
package com.yandex.mobile.ads.rewarded;

public class Reward {
}
