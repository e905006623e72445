// Stand-in for Google Mobile Ads: the reward a rewarded ad grants, passed on unread.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
