package com.cocos.admob.Yandex;

import com.cocos.admob.core.Bridge;
import com.cocos.lib.CocosActivity;

/**
 * Starts the bridge. The game activity calls Init from onCreate, after super.onCreate, on the UI thread.
 */
public class YandexAds {
    public static void Init(CocosActivity activity) {
        YandexManager.instance().Init(activity.getApplicationContext());
        Bridge bridge = new Bridge();
        new YandexBanner().Init(activity, bridge);
        new YandexInterstitial().Init(activity, bridge);
        new YandexReward().Init(activity, bridge);
    }
}
