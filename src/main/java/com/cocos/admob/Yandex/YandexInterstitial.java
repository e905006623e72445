/*
 * Drives Yandex interstitials from script: load requests go to one InterstitialAdLoader, and show
 * requests go to the ad it last delivered. Init registers the load and show handlers and then
 * creates the loader and its load listener. When a load succeeds, the ad is stored and given an
 * event listener that forwards clicks, shows, impressions, dismissal and show failures to script.
 * Dismissal or a failed show drops the ad, so the script must send another load request before the
 * next show. Impression data is parsed into a paid event with revenue in micros.
 */
package com.cocos.admob.Yandex;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.admob.core.Bridge;
import com.cocos.admob.core.IScriptHandler;
import com.cocos.admob.proto.PaidEventNTF;
import com.cocos.admob.proto.interstitial.InterstitialAdLoadCalLBackNTF;
import com.cocos.admob.proto.interstitial.InterstitialFullScreenContentCallbackNTF;
import com.cocos.admob.proto.interstitial.InterstitialPaidEventNTF;
import com.cocos.admob.proto.interstitial.LoadInterstitialAdACK;
import com.cocos.admob.proto.interstitial.LoadInterstitialAdREQ;
import com.cocos.admob.proto.interstitial.ShowInterstitialAdACK;
import com.cocos.admob.proto.interstitial.ShowInterstitialAdREQ;
import com.cocos.lib.CocosActivity;
import com.google.android.gms.ads.AdValue;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one loader, created in Init, and at most one loaded ad. unitId is the value from the
 * latest load request. It is the unit loaded, and it is read when each callback fires and echoed to
 * script.
 */
public class YandexInterstitial {
    /**
     * Passed to InterstitialAd.show, so the ad opens over this activity.
     */
    CocosActivity activity;

    //声明广告并初始化对象
    @Nullable
    private InterstitialAd mInterstitialAd = null;
    private String unitId;

    String TAG = "YandexInterstitial:";

    //声明广告预加载器
    @Nullable
    private InterstitialAdLoader mInterstitialAdLoader = null;

    /**
     * The listener is cleared before the reference is dropped, so the dropped ad sends no more
     * notifications.
     */
    private void destroyInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(null);
            mInterstitialAd = null;
        }
    }

    /**
     * Reads unitId when it is called, so the caller must set the field first.
     */
    private void loadInterstitialAd() {
        if (mInterstitialAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration
                    .Builder(unitId)
                    .build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    public void Init(CocosActivity activity, Bridge bridge) {
        this.activity = activity;


        bridge.getRoute().on(LoadInterstitialAdREQ.class.getSimpleName(), LoadInterstitialAdREQ.class, new IScriptHandler() {
            @Override
            public void onMessage(Object o) {
                LoadInterstitialAdREQ req = (LoadInterstitialAdREQ) o;
                // Set before the load starts, and callbacks read the field later. A newer load
                // request therefore relabels notifications from an earlier ad.
                unitId = req.unitId;
//                调用loadInterstitialAd()执行广告流程
                loadInterstitialAd();

                Log.d(TAG, "LoadInterstitial: ");
//                发送加载请求确认
                bridge.sendToScript(LoadInterstitialAdACK.class.getSimpleName(),
                        new LoadInterstitialAdACK(unitId));
            }
        });

        bridge.getRoute().on(ShowInterstitialAdREQ.class.getSimpleName(), ShowInterstitialAdREQ.class,
                new IScriptHandler() {
                    @Override
                    public void onMessage(Object o) {
//                        调用ShowInterstitial()显示广告
                        ShowInterstitial();

                        Log.d(TAG, "ShowInterstitial: ");
                        //              发送展示请求确认
                        bridge.sendToScript(ShowInterstitialAdACK.class.getSimpleName(),
                                new ShowInterstitialAdACK(unitId));

                    }
                });


        //       --------------------预加载-------------------------
        mInterstitialAdLoader = new InterstitialAdLoader(activity);
        // Setting an ad load listener.
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // Ad failed to load with AdRequestError.
                Log.d(TAG, "onAdLoaded: " + adRequestError.toString());
                //   发送加载失败
                bridge.sendToScript(InterstitialAdLoadCalLBackNTF.class.getSimpleName(),
                        new InterstitialAdLoadCalLBackNTF(unitId, "onAdFailedToLoad", adRequestError.toString()));
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Stored so ShowInterstitial can show it; the event listener below reads unitId
                // when each event fires.
                mInterstitialAd = interstitialAd;
                Log.d(TAG, "onAdLoaded: ");

                mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "AdClicked: ");
                        bridge.sendToScript(InterstitialFullScreenContentCallbackNTF.class.getSimpleName(),
                                new InterstitialFullScreenContentCallbackNTF(unitId, "onAdClicked"));
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.d(TAG, "onAdDismissed: ");
                        bridge.sendToScript(InterstitialFullScreenContentCallbackNTF.class.getSimpleName(),
                                new InterstitialFullScreenContentCallbackNTF(unitId, "onAdDismissedFullScreenContent"));
                        // Script is told first, then the ad is dropped, so ShowInterstitial does
                        // nothing until another load succeeds.
                        destroyInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShow(@NonNull AdError adError) {
                        // As for the rewarded ad: the ad is dropped, then the script is told.
                        Log.d(TAG, "AdFailedToShow: ");
                        destroyInterstitialAd();
                        bridge.sendToScript(InterstitialFullScreenContentCallbackNTF.class.getSimpleName(),
                                new InterstitialFullScreenContentCallbackNTF(unitId, "onAdFailedToShowFullScreenContent", adError.toString()));
                    }

                    @Override
                    public void onAdImpression(@Nullable ImpressionData impressionData) {
                        Log.d(TAG, "AdImpression: ");
                        bridge.sendToScript(InterstitialFullScreenContentCallbackNTF.class.getSimpleName(),
                                new InterstitialFullScreenContentCallbackNTF(unitId, "onAdImpression"));

                        // The paid event follows the impression notification and is sent even with
                        // null or unparsable data.
                        PaidEventNTF ntf = new InterstitialPaidEventNTF(unitId);
                        if (impressionData != null){
                            String rawData = impressionData.getRawData();
                            try {
                                // 创建一个JSONObject对象
                                JSONObject obj = new JSONObject(rawData);
                                //获取revenueUSD在讲他转化给google 所需要的数值
                                double revenueUSD = obj.getDouble("revenueUSD");
                                // USD to micros, truncated by the cast: revenueUSD 0.0035 gives
                                // 3500.
                                ntf.valueMicros = (long) (revenueUSD * Math.pow(10, 6));
                                ntf.currencyCode = "USD";
                                ntf.precision = AdValue.PRECISION_ESTIMATED;
                                //获取广告来源名称
                                JSONObject network = obj.getJSONObject("network");
                                String name = network.getString("name");
                                String ad_unit_id = network.getString("ad_unit_id");
                                ntf.adSourceName = name;
                                ntf.adSourceId = ad_unit_id;
                                ntf.adSourceInstanceName = name;
                                ntf.adSourceInstanceId = ad_unit_id;
                                ntf.mediationGroupName = "Yandex";
                                ntf.mediationABTestName = "Yandex";
                                ntf.mediationABTestVariant = "";
                            } catch (JSONException e) {
                                // 忽略解析异常
                            }
                        }
                        bridge.sendToScript(InterstitialPaidEventNTF.class.getSimpleName(), ntf);
                    }

                    @Override
                    public void onAdShown() {
                        Log.d(TAG, "AdShown: ");
                        bridge.sendToScript(InterstitialFullScreenContentCallbackNTF.class.getSimpleName(),
                                new InterstitialFullScreenContentCallbackNTF(unitId, "onAdShowedFullScreenContent"));
                    }
                });
            }
        });
    }

//   展示方法
    public void ShowInterstitial() {
//        广告自带的展示方法
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }

    }

//    不用后销毁
    public void onDestroy() {
        // Only the loader is released; after this, load requests are skipped by the null check in
        // loadInterstitialAd.
        if (mInterstitialAdLoader != null) {
            mInterstitialAdLoader.setAdLoadListener(null);
            mInterstitialAdLoader = null;
        }
    }
}
