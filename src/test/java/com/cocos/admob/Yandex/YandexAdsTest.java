/*
 * Robolectric tests of the bridge between the game script and the Yandex ads code. GameActivity
 * calls YandexAds.Init when it is created. The script listener records each message sent back as
 * its name and JSON, and the script helper sends one request and idles the main looper. The tests
 * then compare the ACK and NTF messages that come back for banners, interstitials and rewarded
 * ads.
 */
package com.cocos.admob.Yandex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.JsbBridge;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YandexAdsTest {
    /**
     * A CocosActivity that sets up YandexAds in onCreate, so each test gets a routed game
     * activity.
     */
    public static class GameActivity extends CocosActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            YandexAds.Init(this);
        }
    }

    private final List<String> received = new ArrayList<>();
    private GameActivity activity;

    @Before
    public void startGame() {
        // The listener is set before the activity is built, so messages sent during setup are
        // recorded too.
        JsbBridge.setScriptListener((name, json) -> received.add(name + " " + json));
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private List<String> script(String name, String json) {
        received.clear();
        JsbBridge.sendToNative(name, json);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns a copy so that a later clear of received does not empty a list a test still
        // holds.
        return new ArrayList<>(received);
    }

    private BannerAdView bannerView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The banner view is added last to the decor view, so it is its final child.
        return (BannerAdView) decor.getChildAt(decor.getChildCount() - 1);
    }

    /**
     * A shared prefix left unclosed, so each test appends the rest of the paid event.
     */
    private static final String BANNER_PAID = "BannerPaidEventNTF {\"unitId\":\"b1\"";

    @Test
    public void bannerLoadsShowsAndIsDestroyed() {
        List<String> load = script("LoadBannerREQ", "{\"unitId\":\"b1\"}");
        assertEquals(Arrays.asList("LoadBannerACK {\"unitId\":\"b1\"}",
                "BannerAdListenerNTF {\"unitId\":\"b1\",\"method\":\"onAdLoaded\"}"), load.subList(0, 2));
        // A banner impression reports 500 micros in USD with precision 1, and the Yandex names in
        // every source and mediation field.
        assertEquals(BANNER_PAID + ",\"valueMicros\":500,\"currencyCode\":\"USD\",\"precision\":1,"
                + "\"adSourceName\":\"Yandex\",\"adSourceId\":\"b1\",\"adSourceInstanceName\":\"Yandex\","
                + "\"adSourceInstanceId\":\"b1\",\"mediationGroupName\":\"Yandex\","
                + "\"mediationABTestName\":\"Yandex\",\"mediationABTestVariant\":\"\"}", load.get(2));

        // ShowBannerREQ sends nothing back; it only changes the banner's visibility.
        assertEquals(Arrays.asList(), script("ShowBannerREQ", "{\"visible\":false}"));
        assertEquals(View.INVISIBLE, bannerView().getVisibility());
        script("ShowBannerREQ", "{\"visible\":true}");
        assertEquals(View.VISIBLE, bannerView().getVisibility());

        assertEquals(Arrays.asList("DestroyBannerACK {\"unitId\":\"b1\"}"), script("DestroyBannerREQ", "{\"unitId\":\"b1\"}"));
    }

    @Test
    public void bannerImpressionDataThatIsNotJsonStillSendsThePaidEvent() {
        script("LoadBannerREQ", "{\"unitId\":\"b1\"}");
        received.clear();
        bannerView().getBannerAdEventListener().onImpression(() -> "not json");
        // Impression data that is not JSON still sends the paid event, with zero value, precision
        // 0 and no currency.
        assertEquals(Arrays.asList(BANNER_PAID + ",\"valueMicros\":0,\"precision\":0}"), received);
    }

    @Test
    public void bannerReportsOpenedWhenTheUserLeavesAndClosedWhenTheUserComesBack() {
        script("LoadBannerREQ", "{\"unitId\":\"b1\"}");
        received.clear();
        bannerView().getBannerAdEventListener().onLeftApplication();
        bannerView().getBannerAdEventListener().onReturnedToApplication();
        String ntf = "BannerAdListenerNTF {\"unitId\":\"b1\",\"method\":";
        // Leaving the app is reported as onAdOpened, and returning as onAdClosed.
        assertEquals(Arrays.asList(ntf + "\"onAdOpened\"}", ntf + "\"onAdClosed\"}"), received);
    }

    @Test
    public void aBannerThatFailsToLoadIsToldSoAndTriedAgainAfterAPause() {
        received.clear();
        JsbBridge.sendToNative("LoadBannerREQ", "{\"unitId\":\"\"}");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most five tasks, so the first failure is seen before the delayed retry can run.
        for (int task = 0; task < 5 && !looper.isIdle(); task++) looper.runOneTask();
        String failed = "BannerAdListenerNTF {\"unitId\":\"\",\"method\":\"onAdFailedToLoad\","
                + "\"loadAdError\":\"AdRequestError(code\\u003d2, description\\u003dEmpty ad unit id)\"}";
        assertEquals(Arrays.asList("LoadBannerACK {\"unitId\":\"\"}", failed), received);
        looper.idleFor(Duration.ofSeconds(30));
        // After 30 more seconds the load has been tried again and the same failure is sent a
        // second time.
        assertEquals(Arrays.asList("LoadBannerACK {\"unitId\":\"\"}", failed, failed), received);
    }

    @Test
    public void fullScreenLoadsOfAnEmptyUnitFailAndTheScriptIsTold() {
        String error = "\"loadAdError\":\"AdRequestError(code\\u003d2, description\\u003dEmpty ad unit id)\"}";
        assertEquals("InterstitialAdLoadCalLBackNTF {\"unitId\":\"\",\"method\":\"onAdFailedToLoad\"," + error,
                script("LoadInterstitialAdREQ", "{\"unitId\":\"\"}").get(1));
        assertEquals("RewardedAdLoadCallbackNTF {\"unitId\":\"\",\"method\":\"onAdFailedToLoad\"," + error,
                script("LoadRewardedAdREQ", "{\"unitId\":\"\"}").get(1));
    }

    @Test
    public void interstitialLoadsAndShows() {
        // Within one idle, an interstitial load sends back only its ACK, unlike the rewarded load
        // below.
        assertEquals(Arrays.asList("LoadInterstitialAdACK {\"unitId\":\"i1\"}"),
                script("LoadInterstitialAdREQ", "{\"unitId\":\"i1\"}"));
        List<String> show = script("ShowInterstitialAdREQ", "{}");
        String ntf = "InterstitialFullScreenContentCallbackNTF {\"unitId\":\"i1\",\"method\":";
        assertEquals(Arrays.asList("ShowInterstitialAdACK {\"unitId\":\"i1\"}", ntf + "\"onAdShowedFullScreenContent\"}",
                ntf + "\"onAdImpression\"}"), show.subList(0, 3));
        // The interstitial's paid event starts with 12300 micros; the fields after that are not
        // checked.
        assertTrue(show.get(3).startsWith("InterstitialPaidEventNTF {\"unitId\":\"i1\",\"valueMicros\":12300,"));
        // The click and the dismissal follow the paid event, in that order.
        assertEquals(Arrays.asList(ntf + "\"onAdClicked\"}", ntf + "\"onAdDismissedFullScreenContent\"}"), show.subList(4, 6));
    }

    @Test
    public void rewardedLoadsAndShows() {
        assertEquals(Arrays.asList("LoadRewardedAdACK {\"unitId\":\"r1\"}",
                "RewardedAdLoadCallbackNTF {\"unitId\":\"r1\",\"method\":\"onAdLoaded\"}"),
                script("LoadRewardedAdREQ", "{\"unitId\":\"r1\"}"));
        List<String> show = script("ShowRewardedAdREQ", "{}");
        String ntf = "RewardedFullScreenContentCallbackNTF {\"unitId\":\"r1\",\"method\":";
        assertEquals(Arrays.asList("ShowRewardedAdACK {\"unitId\":\"r1\"}", ntf + "\"onAdShowedFullScreenContent\"}",
                ntf + "\"onAdImpression\"}"), show.subList(0, 3));
        // The rewarded ad's paid event starts with 25000 micros.
        assertTrue(show.get(3).startsWith("RewardedPaidEventNTF {\"unitId\":\"r1\",\"valueMicros\":25000,"));
        assertEquals(Arrays.asList(ntf + "\"onAdClicked\"}", ntf + "\"onAdDismissedFullScreenContent\"}"), show.subList(4, 6));
    }

    @Test
    public void showBeforeAnyLoadOnlyAcknowledges() {
        // A show request with nothing loaded is only acknowledged, with an empty JSON body.
        assertEquals(Arrays.asList("ShowInterstitialAdACK {}"), script("ShowInterstitialAdREQ", "{}"));
        assertEquals(Arrays.asList("ShowRewardedAdACK {}"), script("ShowRewardedAdREQ", "{}"));
    }

    @Test
    public void messageTheRouteDoesNotKnowIsDropped() {
        // A message name the router does not handle gets no reply at all.
        assertEquals(Arrays.asList(), script("PlayVideoREQ", "{\"unitId\":\"v1\"}"));
    }
}
