/*
 * Checks two GoogleAdUnits helpers under Robolectric. One turns an AdValue's micros into revenue
 * by precision type. The other looks up the advertising id with no Play Services present: it
 * answers an empty string, writes it to the "sp_id" preferences under "gaid", and serves later
 * lookups from there.
 */
package com.cocos.admob.proto;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.ads.AdValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdUnitsTest {
    @Test
    public void revenueByPrecisionType() {
        // Estimated precision keeps the micros unchanged, publisher-provided divides them by 1000
        // (2500000 gives 2500), and a precision code outside both constants gives 0.
        assertEquals(2500000, GoogleAdUnits.GetRevenue(new AdValue(AdValue.PRECISION_ESTIMATED, 2500000)));
        assertEquals(2500, GoogleAdUnits.GetRevenue(new AdValue(AdValue.PRECISION_PUBLISHER_PROVIDED, 2500000)));
        assertEquals(0, GoogleAdUnits.GetRevenue(new AdValue(7, 2500000)));
    }

    @Test
    public void adIdWithoutPlayServicesIsEmptyAndCached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The first lookup runs on a separate single-thread executor and is awaited with get,
        // while the last assert asks again on the test thread and must get the cached value.
        String id = Executors.newSingleThreadExecutor().submit(() -> GoogleAdUnits.getGoogleAdIdFromCache(context)).get();
        assertEquals("", id);
        assertEquals("", context.getSharedPreferences("sp_id", Context.MODE_PRIVATE).getString("gaid", null));
        assertEquals("", GoogleAdUnits.getGoogleAdIdFromCache(context));
    }
}
