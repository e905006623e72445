/*
 * Turns script requests to load, show and destroy into calls on one Yandex BannerAdView, and
 * reports that view's events back through the bridge. Init must run first: it stores the activity
 * and bridge, registers the three handlers and builds the view once, at the bottom of the decor
 * view, sized from the screen. Each load request, and each delayed retry after a failed load, runs
 * LoadBanner. LoadBanner installs a listener that sends lifecycle and revenue notifications.
 * onDestroy cancels the retry and removes the view.
 */
package com.cocos.admob.Yandex;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.admob.core.Bridge;
import com.cocos.admob.proto.PaidEventNTF;
import com.cocos.admob.proto.banner.BannerAdListenerNTF;
import com.cocos.admob.proto.banner.BannerPaidEventNTF;
import com.cocos.admob.proto.banner.DestroyBannerACK;
import com.cocos.admob.proto.banner.DestroyBannerREQ;
import com.cocos.admob.proto.banner.LoadBannerACK;
import com.cocos.admob.proto.banner.LoadBannerREQ;
import com.cocos.admob.proto.banner.ShowBannerREQ;
import com.google.android.gms.ads.AdValue;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects script messages for one bottom banner to a Yandex BannerAdView attached to the
 * activity's decor view. The banner loads, and every notification carries, the unitId of the
 * latest load request.
 */
public class YandexBanner {
    /**
     * Its window's decor view hosts the banner; set in Init.
     */
    Activity cocosActivity;
    Bridge bridge;
    Context context;
    String TAG = "YandexBannerAd:";
    /**
     * Null before CreateBannerView runs and again after onDestroy.
     */
    BannerAdView bannerAdView;
    /**
     * Computed once in CreateBannerView and reused by every LoadBanner call, so it is not
     * recomputed after rotation or resize.
     */
    BannerAdSize bannerAdSize;
    /**
     * Read by the listener callbacks when they fire, not when they are installed.
     */
    String unitId;
    // A failed load is tried again after this pause, not at once.
    static final long RELOAD_DELAY_MS = 30_000;
    /**
     * One Runnable instance is kept so that removeCallbacks in onDestroy matches the one posted in
     * onAdFailedToLoad; removal works by identity, so a fresh method reference would not be found.
     */
    final Runnable reload = this::LoadBanner;

    /**
     * Returns pixel insets that are all zero below API 28 or when the display has no cutout;
     * otherwise it copies the cutout's four safe insets.
     */
    private SafeInsets getSafeInsets(Window window)
    {
        SafeInsets _insets = new SafeInsets();
        int version = Build.VERSION.SDK_INT;

        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        if (version < Build.VERSION_CODES.P) {
            return _insets;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            return _insets;
        }
        _insets.safeInsetTop = cutout.getSafeInsetTop();
        _insets.safeInsetBottom = cutout.getSafeInsetBottom();
        _insets.safeInsetLeft =  cutout.getSafeInsetLeft();
        _insets.safeInsetRight =  cutout.getSafeInsetRight();

        return _insets;
    }

    /**
     * Width comes from the decor view in dp, or from the screen when the view is not yet laid out
     * and reports 0. The height limit is the screen height in dp divided by 9.5. Example:
     * 1080x2400 px at density 2.75 gives a width of 393 dp, a screen height of 873 dp and a height
     * of round(91.9) = 92 dp.
     */
    @NonNull
    private BannerAdSize getAdSize(Context context,ViewGroup group) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round( displayMetrics.heightPixels / displayMetrics.density);
        int adWidth = group.getWidth();
        if (adWidth == 0){
            adWidth = displayMetrics.widthPixels;
        }

        adWidth =  Math.round( adWidth / displayMetrics.density);

        return BannerAdSize.inlineSize(context, adWidth, Math.round(screenHeightDp / 9.5f));
    }

    /**
     * Adds the view to the decor view at the bottom, at full width and a tenth of the screen
     * height, then works out the ad size from that decor view.
     */
    public void CreateBannerView() {

        ViewGroup group = (ViewGroup) cocosActivity.getWindow().getDecorView();
        bannerAdView = new BannerAdView(context);
        group.addView(bannerAdView);
        // addView without params gives the child the parent's default params, and the decor view
        // is a FrameLayout, so this cast holds.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)bannerAdView.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Pixels, integer division: a 2400 px tall screen gives 240 px.
        layoutParams.height = displayMetrics.heightPixels / 10;
        // Computed after addView, so the group width is the decor view's own width; it may still
        // be 0 before the first layout.
        bannerAdSize = getAdSize(context,group);
        Log.d(TAG, "CreateBannerView: ");
    }

    /**
     * Must be called once before any message arrives; CreateBannerView runs inside it, so the view
     * exists by the time Init returns.
     */
    public void Init(Activity activity, Bridge bridge) {
        cocosActivity = activity;
        this.bridge = bridge;
        this.context = activity;

        bridge.getRoute().on(LoadBannerREQ.class.getSimpleName(), LoadBannerREQ.class, o -> {
            LoadBannerREQ loadBannerREQ = (LoadBannerREQ) o;
            LoadBannerACK ack = new LoadBannerACK(loadBannerREQ.unitId);
            Log.d(TAG, "Loadbanner: ");

            // Stored before LoadBanner because LoadBanner and its callbacks read the field, not
            // the request.
            unitId = loadBannerREQ.unitId;
            LoadBanner();

            // The ACK goes out as soon as loadAd starts; the result arrives later as a
            // BannerAdListenerNTF.
            bridge.sendToScript(LoadBannerACK.class.getSimpleName(), ack);
        });


        CreateBannerView();


        bridge.getRoute().on(ShowBannerREQ.class.getSimpleName(), ShowBannerREQ.class, o -> {
            ShowBannerREQ showBannerREQ = (ShowBannerREQ) o;
            // Only toggles visibility; it neither loads nor reloads.
            ShowBanner(showBannerREQ.visible);
            Log.d(TAG, "Show: ");

        });

        // Only echoes the unitId back; the view is left in place and onDestroy is not called.
        bridge.getRoute().on(DestroyBannerREQ.class.getSimpleName(), DestroyBannerREQ.class, o -> {
            DestroyBannerREQ destroyBannerREQ = (DestroyBannerREQ) o;
            DestroyBannerACK destroyBannerACK = new DestroyBannerACK(destroyBannerREQ.unitId);
            bridge.sendToScript(DestroyBannerACK.class.getSimpleName(), destroyBannerACK);
        });




    }


    /**
     * Requires bannerAdView to be non-null, meaning CreateBannerView has run and onDestroy has not.
     * Each call sets size, unit and listener again, replacing the previous listener.
     */
    public void LoadBanner() {
        //绑定大小
        bannerAdView.setAdSize(bannerAdSize);
        // Calling LoadBanner again after a new load request switches the view to the new unit.
        bannerAdView.setAdUnitId(unitId);
        // All lifecycle events share this one message name and differ only by the event string.
        String listenerName = BannerAdListenerNTF.class.getSimpleName();
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {

            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "onAdClicked: ");
                BannerAdListenerNTF bannerAdListenerNTF = new BannerAdListenerNTF(unitId, "onAdClicked");
                bridge.sendToScript(listenerName, bannerAdListenerNTF);
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // Called when an attempt to load an ad has failed.
                Log.d(TAG, "onAdFailedToLoad: " + adRequestError.toString());
                // The error text is passed as a third field so script can see why the load failed.
                BannerAdListenerNTF bannerAdListenerNTF = new BannerAdListenerNTF(unitId, "onAdFailedToLoad", adRequestError.toString());
                bridge.sendToScript(listenerName, bannerAdListenerNTF);
                // Every failure starts a new load after RELOAD_DELAY_MS, with no count.
                bannerAdView.postDelayed(reload, RELOAD_DELAY_MS);
            }

            @Override
            public void onAdLoaded() {
                // Called when an ad has finished loading.
                Log.d(TAG, "onAdLoaded: ");
                BannerAdListenerNTF bannerAdListenerNTF = new BannerAdListenerNTF(unitId, "onAdLoaded");
                bridge.sendToScript(listenerName, bannerAdListenerNTF);
            }

            @Override
            public void onLeftApplication() {
                // Called when the user has left the application after the click was recorded and before returning to the application.
                Log.d(TAG, "onLeftApplication: ");
                // Leaving the app is reported to script as "onAdOpened"; the return at
                // onReturnedToApplication is reported as "onAdClosed".
                BannerAdListenerNTF bannerAdListenerNTF = new BannerAdListenerNTF(unitId, "onAdOpened");
                bridge.sendToScript(listenerName, bannerAdListenerNTF);
            }

            @Override
            public void onReturnedToApplication() {
                // Called when the user has returned to the application after clicking the ad.
                Log.d(TAG, "onReturnedToApplication: ");
                BannerAdListenerNTF bannerAdListenerNTF = new BannerAdListenerNTF(unitId, "onAdClosed");
                bridge.sendToScript(listenerName, bannerAdListenerNTF);
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
                Log.d(TAG, "onImpression: ");
                //付费上报
                PaidEventNTF ntf = new BannerPaidEventNTF(unitId);
                if (impressionData != null) {
                    String rawData = impressionData.getRawData();
                    try {
                        // 创建一个JSONObject对象
                        JSONObject obj = new JSONObject(rawData);
                        //获取revenueUSD在讲他转化给google 所需要的数值
                        double revenueUSD = obj.getDouble("revenueUSD");
                        // USD to micros, truncated by the cast: revenueUSD 0.002 gives 2000.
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
                bridge.sendToScript(BannerPaidEventNTF.class.getSimpleName(), ntf);
            }
        });
        Log.d(TAG, "LoadBanner: ");
        // A default request with no targeting or extra parameters.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    public void ShowBanner(boolean visible) {
        Log.d(TAG, "ShowBanner: ");

        if (bannerAdView != null) {
            // INVISIBLE keeps the banner's space in the layout; the null check makes calls after
            // onDestroy do nothing.
            bannerAdView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Cancels a pending reload, detaches the listener, and removes the view from the decor view and
     * destroys it. After this, LoadBanner throws a NullPointerException.
     */
    public void onDestroy() {
        // The null check makes a second call a no-op.
        if (bannerAdView != null) {
            // Without this, a queued retry would run LoadBanner after the field is set to null.
            bannerAdView.removeCallbacks(reload);
            // Detached first so the destroyed view sends no more notifications to script.
            bannerAdView.setBannerAdEventListener(null);
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    /**
     * Pixel values; zero on all sides means no cutout.
     */
    private class SafeInsets {
        public int safeInsetTop = 0;
        public int safeInsetBottom = 0;
        public int safeInsetLeft = 0;
        public int safeInsetRight = 0;
    }
}
