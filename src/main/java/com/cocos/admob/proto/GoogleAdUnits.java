/*
 * Converts ad revenue values to integers and obtains the Google advertising id, caching it in a
 * static field and in shared preferences. getGoogleAdIdFromCache checks memory, then preferences,
 * then falls back to getGoogleAdIdAndUpdateCommonStat. That method binds to the Play services id
 * service, waits on a one-slot queue for the binder and reads the id through a raw binder
 * transaction. The static fields googleAdId and isGoogleServiceExist are shared by all calls.
 */
package com.cocos.admob.proto;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;

import java.util.concurrent.LinkedBlockingQueue;

public class GoogleAdUnits {
    private final static String KEY_GAID = "gaid";
    private final static String GAID_PREFS_NAME = "sp_id";
    /**
     * Empty until a lookup succeeds; any non-empty value short-circuits every later lookup.
     */
    private static String googleAdId = "";
    /**
     * Starts true and becomes false once the services package is found missing, after which
     * lookups return the cached value without retrying.
     */
    private static boolean isGoogleServiceExist = true;
    private static final String GOOGLE_SERVICE_PACKAGE = "com.google.android.gms";

    /**
     * Publisher-provided values are divided by 1000, while the other three precision types return
     * the micros as they are: 2,500,000 micros gives 2500 or 2500000. Any other precision type
     * yields 0, and the int cast keeps only the low 32 bits of larger amounts.
     */
    public static int GetRevenue(@NonNull AdValue adValue) {
        int revenue = 0;
        switch (adValue.getPrecisionType()) {
            case AdValue.PRECISION_ESTIMATED:
                revenue = (int)adValue.getValueMicros();
                break;
            case AdValue.PRECISION_PUBLISHER_PROVIDED:
                revenue = (int)(adValue.getValueMicros() / 1000L);
                break;
            case AdValue.PRECISION_PRECISE:
                revenue = (int)adValue.getValueMicros();
                break;
            case AdValue.PRECISION_UNKNOWN:
                revenue = (int)adValue.getValueMicros();
                break;
        }

        return revenue;
    }

    /**
     * Returns at once when an id is cached or services are known to be absent. It throws on the
     * main thread because takeBinder blocks until onServiceConnected runs, and Android delivers
     * that callback on the main thread, so waiting there would never finish.
     */
    public static String getGoogleAdIdAndUpdateCommonStat(Context context) throws Exception {
        if (!TextUtils.isEmpty(googleAdId) || !isGoogleServiceExist) {
            return googleAdId;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new UnsupportedOperationException("Cannot call this method in the main thread!");
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(GOOGLE_SERVICE_PACKAGE, 0);
        } catch (Exception ex) {
        }

        // A missing services package is remembered so later calls skip the lookup entirely.
        if (packageInfo == null) {
            isGoogleServiceExist = false;
            return googleAdId;
        } else {
            isGoogleServiceExist = true;
            // throws exception if Play Store does not exist
            PackageInfo playStorePackageInfo = packageManager.getPackageInfo("com.android.vending", 0);

            AdIdBlockingServiceConnection connection = new AdIdBlockingServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage(GOOGLE_SERVICE_PACKAGE);
            // If binding fails the cached value is returned unchanged; when it succeeds, the
            // unbind in finally runs even if the binder call throws.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    AdvertisingInterface adInterface = new AdvertisingInterface(connection.takeBinder());
                    googleAdId = adInterface.getId();
                } finally {
                    context.unbindService(connection);
                }
            }
            return googleAdId;
        }
    }

    /**
     * Lookup order is memory, then preferences, then the service, and a fetched id is written to
     * preferences so later runs start from there. With nothing cached it takes on the main-thread
     * restriction and the exceptions of getGoogleAdIdAndUpdateCommonStat.
     */
    public static String getGoogleAdIdFromCache(Context context) throws Exception {
        String localGoogleAdId = "";
        if (!TextUtils.isEmpty(googleAdId)) {
            Log.d("getGoogleAdIdFromCache", googleAdId);
            return googleAdId;
        }

        final SharedPreferences sp = context.getSharedPreferences(GAID_PREFS_NAME, Context.MODE_PRIVATE);
        String storedGoogleAdId = sp.getString(KEY_GAID, "");

        if (!TextUtils.isEmpty(storedGoogleAdId)) {
            localGoogleAdId = storedGoogleAdId;
        } else {
            localGoogleAdId = getGoogleAdIdAndUpdateCommonStat(context);
            // An empty result is stored too, but the non-empty check above makes the next call try
            // the service again.
            sp.edit().putString(KEY_GAID, localGoogleAdId).apply();
        }
        googleAdId = localGoogleAdId;
        Log.d("getGoogleAdIdFromCache", localGoogleAdId);
        return localGoogleAdId;
    }

    /**
     * Passes the binder from the connection callback to the waiting caller through a queue that
     * holds one element.
     */
    private final static class AdIdBlockingServiceConnection implements ServiceConnection {
        boolean consumed = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        /**
         * Single use: a second call throws IllegalStateException, and the first blocks with no
         * timeout until the binder arrives.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.consumed) {
                throw new IllegalStateException();
            } else {
                this.consumed = true;
                return this.binderQueue.take();
            }
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }

        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private final static class AdvertisingInterface implements IInterface {
        private IBinder binder;

        AdvertisingInterface(IBinder binder) {
            this.binder = binder;
        }

        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Sends transaction code 1 with the interface token and reads back a string; readException
         * rethrows any error the service reported, and both parcels are recycled whether or not it
         * throws.
         */
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        /**
         * Writes the flag as 1 or 0 and uses transaction code 2; a nonzero reply int means true.
         */
        public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean limited;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(paramBoolean ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                limited = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return limited;
        }
    }
}
