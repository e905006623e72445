/*
 * Maps the active network from ConnectivityManager to a NetworkType and forwards default-network
 * changes to a NetworkMonitor listener. isNetworkAvailable and the callback's onAvailable both go
 * through getNetworkType, so they share its mapping.
 */
package com.tellevo.ads.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import network.NetworkMonitor;

/**
 * Connectivity of the device, from ConnectivityManager.
 */
public final class NetworkUtils {

    /**
     * value is the bid request's connection type.
     */
    public enum NetworkType {
        /**
         * NETWORK_NO and NETWORK_UNKNOWN share value 0, so the value alone cannot tell no network
         * from an unknown one.
         */
        NETWORK_NO(0), NETWORK_UNKNOWN(0), NETWORK_ETHERNET(1), NETWORK_WIFI(2), NETWORK_MOBILE(3);

        public final int value;

        NetworkType(int value) {
            this.value = value;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // True for NETWORK_UNKNOWN too, including when the network state could not be read for
        // lack of permission.
        return getNetworkType(context) != NetworkType.NETWORK_NO;
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A null info, or one that is not yet connected, counts as no network before the type
            // is looked at.
            if (info == null || !info.isConnected()) return NetworkType.NETWORK_NO;
            switch (info.getType()) {
                case ConnectivityManager.TYPE_ETHERNET:
                    return NetworkType.NETWORK_ETHERNET;
                case ConnectivityManager.TYPE_WIFI:
                    return NetworkType.NETWORK_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NetworkType.NETWORK_MOBILE;
                // Any other transport, such as Bluetooth or VPN, falls here.
                default:
                    return NetworkType.NETWORK_UNKNOWN;
            }
        } catch (SecurityException e) {
            return NetworkType.NETWORK_UNKNOWN;
        }
    }

    public static void registerNetworkListener(Context context, NetworkMonitor.ConnectionListener listener) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Re-reads the type rather than inspecting the given Network, so it reports
                    // whatever network is active at the time of the call.
                    listener.onConnected(getNetworkType(context));
                }

                @Override
                public void onLost(Network network) {
                    listener.onDisconnected();
                }
            });
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state read at start-up stays.
        }
    }
}
