/*
 * Runs a Cocos game activity whose onCreate starts the ad bridge, then acts as the game script.
 * Each script call prints a message, sends it to the native side through JsbBridge and idles the
 * main looper, so the work it posted runs before the next message. Replies reach the script
 * listener, which is set before the activity is built.
 */
package com.cocos.admob;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.cocos.admob.Yandex.YandexAds;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays a Cocos game: its activity starts the bridge, and its script asks for a banner, an interstitial and a
 * rewarded ad and prints every message that comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CocosYandexExample {
    public static class GameActivity extends CocosActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs after super.onCreate, so the bridge starts on an activity whose own setup is
            // done.
            YandexAds.Init(this);
        }
    }

    @Test
    public void run() {
        // Set before the activity is built, so any message sent during start-up is also printed.
        JsbBridge.setScriptListener((name, json) -> System.out.println("script <- " + name + " " + json));
        Robolectric.buildActivity(GameActivity.class).setup();
        script("LoadBannerREQ", "{\"unitId\":\"banner-1\"}");
        script("ShowBannerREQ", "{\"visible\":false}");
        script("DestroyBannerREQ", "{\"unitId\":\"banner-1\"}");
        script("LoadInterstitialAdREQ", "{\"unitId\":\"interstitial-1\"}");
        script("ShowInterstitialAdREQ", "{}");
        script("LoadRewardedAdREQ", "{\"unitId\":\"rewarded-1\"}");
        script("ShowRewardedAdREQ", "{}");
    }

    private static void script(String name, String json) {
        System.out.println("script -> " + name + " " + json);
        JsbBridge.sendToNative(name, json);
        // Runs every task pending on the main looper, including replies posted by the native
        // handler.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
