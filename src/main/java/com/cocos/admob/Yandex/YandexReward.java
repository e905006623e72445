/*
 * Connects the Yandex rewarded-ad SDK to a Cocos script bridge. Init stores the activity, creates
 * the loader and registers two script routes. A load request records the unit id and starts a
 * load, and a show request displays whatever ad is held. Each route answers with an
 * acknowledgement at once, before any SDK result. The loader's listener then keeps the loaded ad
 * and wires its event listener, which forwards show, impression, revenue, click, failure and
 * dismissal events to the script as notifications tagged with the shared unitId. Init must run
 * before loads or shows, and onDestroy detaches the listeners and drops both SDK objects.
 */
package com.cocos.admob.Yandex;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.admob.core.Bridge;
import com.cocos.admob.core.IScriptHandler;
import com.cocos.admob.proto.rewarded.LoadRewardedAdACK;
import com.cocos.admob.proto.rewarded.LoadRewardedAdREQ;
import com.cocos.admob.proto.rewarded.RewardedAdLoadCallbackNTF;
import com.cocos.admob.proto.rewarded.RewardedFullScreenContentCallbackNTF;
import com.cocos.admob.proto.rewarded.RewardedPaidEventNTF;
import com.cocos.admob.proto.rewarded.ShowRewardedAdACK;
import com.cocos.admob.proto.rewarded.ShowRewardedAdREQ;
import com.cocos.lib.CocosActivity;
import com.google.android.gms.ads.AdValue;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class YandexReward {

    /**
     * Set only when a load succeeds, and cleared after a failed show or a dismissal, so a show
     * does nothing between those points and the next successful load.
     */
    @Nullable
    private RewardedAd mRewardedAd = null;
    /**
     * Created in Init and nulled in onDestroy; while it is null, load requests do nothing.
     */
    @Nullable
    private RewardedAdLoader mRewardedAdLoader = null;
    /**
     * Shared by every callback and read at send time, so each load request overwrites it and later
     * notifications for an earlier ad carry the latest requested id.
     */
    String unitId;
    CocosActivity activity;
    String TAG = "YandexRewardAd:";

    /**
     * Detaches the event listener before dropping the reference, so the discarded ad's listener no
     * longer reaches the bridge; does nothing when no ad is held.
     */
    private void destroyRewardedAd() {
        if (mRewardedAd != null) {
            mRewardedAd.setAdEventListener(null);
            mRewardedAd = null;
        }
    }

    /**
     * Must run before any load or show, because it creates the loader that LoadRewardedAd needs
     * and registers the routes and the loader listener that capture the bridge.
     */
    public void Init(CocosActivity activity, Bridge bridge) {
        this.activity = activity;
        this.mRewardedAdLoader = new RewardedAdLoader(activity);
        bridge.getRoute().on(LoadRewardedAdREQ.class.getSimpleName(), LoadRewardedAdREQ.class, new IScriptHandler() {
            @Override
            public void onMessage(Object msg) {
                LoadRewardedAdREQ req = (LoadRewardedAdREQ) msg;
                // The id is stored before loading because LoadRewardedAd builds its request from
                // this field, not from a parameter.
                unitId = req.unitId;
                LoadRewardedAd();

                // Sent right after the load is started, so it only confirms the request; the
                // outcome arrives later as a RewardedAdLoadCallbackNTF.
                LoadRewardedAdACK ack = new LoadRewardedAdACK(unitId);

                bridge.sendToScript(LoadRewardedAdACK.class.getSimpleName(), ack);
            }
        });
        bridge.getRoute().on(ShowRewardedAdREQ.class.getSimpleName(), ShowRewardedAdREQ.class, new IScriptHandler() {
            @Override
            public void onMessage(Object msg) {
                // With no ad loaded the show is skipped silently, yet the acknowledgement below is
                // still sent; the script learns of an actual display only from the full-screen
                // notifications.
                ShowRewardAd();

                ShowRewardedAdACK ack = new ShowRewardedAdACK(unitId);

                bridge.sendToScript(ShowRewardedAdACK.class.getSimpleName(), ack);
            }
        });
        mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // As the interstitial: the script hears of the failure with its reason.
                RewardedAdLoadCallbackNTF ntf = new RewardedAdLoadCallbackNTF(unitId, "onAdFailedToLoad", adRequestError.toString());
                bridge.sendToScript(RewardedAdLoadCallbackNTF.class.getSimpleName(), ntf);
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                // Keeping the ad here is what lets ShowRewardAd work; a newer successful load
                // replaces any ad held before.
                mRewardedAd = rewardedAd;
                // The ad was loaded and is ready to be shown. You can notify your application that the ad is ready.

                RewardedAdLoadCallbackNTF ntf = new RewardedAdLoadCallbackNTF(unitId, "onAdLoaded");
                bridge.sendToScript(RewardedAdLoadCallbackNTF.class.getSimpleName(), ntf);
                // A listener is attached to each loaded ad, so every ad's events reach the script
                // through the same bridge and the current unitId.
                mRewardedAd.setAdEventListener(new RewardedAdEventListener() {
                    @Override
                    public void onAdShown() {
                        // Called when an ad shown.
                        Log.d(TAG, "Ad showed fullscreen content.");
                        RewardedFullScreenContentCallbackNTF ntf = new RewardedFullScreenContentCallbackNTF(unitId, "onAdShowedFullScreenContent");
                        bridge.sendToScript(RewardedFullScreenContentCallbackNTF.class.getSimpleName(), ntf);
                    }

                    @Override
                    public void onAdImpression(@Nullable ImpressionData impressionData) {
                        // Called when an impression has been recorded for an ad.
                        Log.d(TAG, "Ad recorded an impression.");
                        RewardedFullScreenContentCallbackNTF ntf = new RewardedFullScreenContentCallbackNTF(unitId, "onAdImpression");
                        bridge.sendToScript(RewardedFullScreenContentCallbackNTF.class.getSimpleName(), ntf);

                        // Sent even when impression data is missing, carrying only the unit id in
                        // that case.
                        RewardedPaidEventNTF ntf1 = new RewardedPaidEventNTF(unitId);
                        if (impressionData != null) {
                            String data = impressionData.getRawData();
                            Log.d(TAG, "Ad recorded an impression.  data:" + data);

                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                double revenueUSD = jsonObject.getDouble("revenueUSD");
                                // Revenue comes in US dollars and is scaled to micros: 0.0025
                                // becomes 2500, and the cast drops any fraction below one micro.
                                ntf1.valueMicros = (long) (revenueUSD * Math.pow(10, 6));
                                ntf1.currencyCode = "USD";
                                ntf1.precision = AdValue.PRECISION_ESTIMATED;

                                // The network's name and ad_unit_id fill both the source fields
                                // and the instance fields.
                                JSONObject network = jsonObject.getJSONObject("network");
                                ntf1.adSourceName = network.getString("name");
                                ntf1.adSourceId = network.getString("ad_unit_id");
                                ntf1.adSourceInstanceName = network.getString("name");
                                ntf1.adSourceInstanceId = network.getString("ad_unit_id");

                                ntf1.mediationGroupName = "Yandex";
                                ntf1.mediationABTestName = "Yandex";
                                ntf1.mediationABTestVariant = "";

                            } catch (JSONException e) {

                            }
                        }
                        // Sent whether or not parsing succeeded: on bad JSON or a missing key,
                        // fields set before the failure keep their values and the rest stay at
                        // their defaults.
                        bridge.sendToScript(RewardedPaidEventNTF.class.getSimpleName(), ntf1);
                    }

                    @Override
                    public void onAdFailedToShow(@NonNull AdError adError) {
                        // Called when ad failed to show.
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        // The ad is dropped before notifying, so a retry from the script needs a
                        // new load request first.
                        destroyRewardedAd();
                        RewardedFullScreenContentCallbackNTF ntf = new RewardedFullScreenContentCallbackNTF(unitId, "onAdFailedToShowFullScreenContent", adError.toString());
                        bridge.sendToScript(RewardedFullScreenContentCallbackNTF.class.getSimpleName(), ntf);
                    }

                    @Override
                    public void onAdDismissed() {
                        // Called when ad is dismissed.
                        // Clean resources after Ad dismissed
                        Log.d(TAG, "Ad dismissed fullscreen content.");

                        // Clearing the ad makes later show requests do nothing until the script
                        // requests a new load and it succeeds.
                        destroyRewardedAd();

                        RewardedFullScreenContentCallbackNTF ntf = new RewardedFullScreenContentCallbackNTF(unitId, "onAdDismissedFullScreenContent");
                        bridge.sendToScript(RewardedFullScreenContentCallbackNTF.class.getSimpleName(), ntf);
                    }

                    @Override
                    public void onRewarded(@NonNull Reward reward) {
                        // Called when user is rewarded.
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d(TAG, "Ad was clicked.");
                        RewardedFullScreenContentCallbackNTF ntf = new RewardedFullScreenContentCallbackNTF(unitId, "onAdClicked");
                        bridge.sendToScript(RewardedFullScreenContentCallbackNTF.class.getSimpleName(), ntf);
                    }
                });
            }
        });


    }

    //加载视频广告
    public void LoadRewardedAd() {
        Log.d(TAG, "LoadRewardedAd: ");
        // Skipped before Init or after onDestroy; the request uses whatever unitId was last
        // stored.
        if (mRewardedAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(unitId).build();
            mRewardedAdLoader.loadAd(adRequestConfiguration);
        }
    }

    //显示视频广告
    public void ShowRewardAd() {
        Log.d(TAG, "ShowRewardAd: ");
        if (mRewardedAd != null) {
            // Shows over the activity stored in Init; the held ad is cleared only by the dismissal
            // or show-failure callbacks.
            mRewardedAd.show(activity);
        }
    }

    /**
     * The load listener is removed first so a load still in flight no longer reports back, then
     * the held ad is released; afterwards load requests do nothing because the loader is gone.
     */
    public void onDestroy() {
        // Cancel loading ad and set EventListener as null
        if (mRewardedAdLoader != null) {
            mRewardedAdLoader.setAdLoadListener(null);
            mRewardedAdLoader = null;
        }

        // Destroy loaded ad and set EventListener as null
        destroyRewardedAd();
    }

}
