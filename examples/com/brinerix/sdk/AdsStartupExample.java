package com.brinerix.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.brinerix.sdk.common.error.SdkError;
import com.brinerix.sdk.listener.OnSdkInitializationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part of the SDK start-up: an app whose manifest holds its app id starts the Bees SDK
 * from its activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsStartupExample {

    /**
     * The app's activity: it starts the SDK in onCreate and keeps the outcome.
     */
    public static class AppActivity extends Activity {
        public String outcome;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            BeesSdk.enableLog(true);
            BeesSdk.initialize(this, new OnSdkInitializationListener() {
                @Override
                public void onInitializeSuccess() {
                    outcome = "onInitializeSuccess, app id " + BeesSdk.getInstance(AppActivity.this).getAppId();
                }

                @Override
                public void onInitializeFailed(SdkError error) {
                    outcome = "onInitializeFailed: " + error;
                }
            });
        }
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out; // the SDK's log
        // <meta-data android:name="com.brinerix.sdk.APP_ID" android:value="12345678"/>
        AdsTestSupport.putMetaData(RuntimeEnvironment.getApplication(), BeesSdkSettings.DEFAULT_APP_ID_KEY, "12345678");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdsTestSupport.await(() -> activity.outcome != null);
        System.out.println(BeesSdk.NAME + " " + BeesSdk.VERSION + " start-up: " + activity.outcome);
        System.out.println("isInitialized: " + BeesSdk.getInstance(activity).isInitialized());
        AdsTestSupport.awaitBackground();
    }
}
