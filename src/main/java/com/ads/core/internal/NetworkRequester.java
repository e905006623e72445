/*
 * Implements NetworkService over HttpClient, gated by a connectivity flag that init seeds and a
 * network listener keeps current. Plain URL requests deliver the raw string response. Path
 * requests go to the ad server base URL with the device user agent and deliver JSON on the main
 * thread. Both fail synchronously, with no HTTP call, while the flag is false, and that covers
 * every call made before init.
 */
package com.ads.core.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.tellevo.ads.common.utils.NetworkUtils;
import com.tellevo.ads.core.AdsSdkUtils;

import locator.ServiceLocator;

import http.HttpClient;

import network.NetworkMonitor;

import service.DeviceService;
import service.NetworkService;

@AutoService(NetworkService.class)
public class NetworkRequester implements NetworkService {

    public static final String AD_SERVER_URL_KEY = "com.brinerix.sdk.AD_SERVER_URL";

    /**
     * volatile because the connection listener writes it while request reads it, possibly on
     * different threads.
     */
    public volatile boolean networkAvailable = false;
    private Context context;
    public final DeviceService userAgentProvider;

    @SuppressWarnings("unused") // For AutoService
    public NetworkRequester() {
        // The DeviceService is looked up once, here; if the locator has none at this point,
        // userAgent stays null for every path request.
        userAgentProvider = ServiceLocator.getInstance().getService(DeviceService.class);
    }

    @Override
    public void init(@NonNull Context context) {
        this.context = context;
        networkAvailable = NetworkUtils.isNetworkAvailable(context);
        NetworkUtils.registerNetworkListener(context, new NetworkMonitor.ConnectionListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType connectionType) {
                networkAvailable = true;
            }

            @Override
            public void onDisconnected() {
                networkAvailable = false;
            }
        });
    }

    @Override
    public void request(
            @NonNull String url,
            @NonNull ResponseListener listener
    ) {
        if (!networkAvailable) {
            listener.onFailed("Network is not available!");
            return;
        }
        HttpClient.forUrl(url).execute(new StringRequestCallback(listener));
    }

    @Override
    public void request(
            @NonNull String path,
            @Nullable String body,
            @NonNull ResponseListener listener
    ) {
        // Checking the flag first also keeps context from being read before init, because the flag
        // can only become true after init has stored the context.
        if (!networkAvailable) {
            listener.onFailed("Network is not available!");
            return;
        }

        String userAgent;
        if (userAgentProvider != null) {
            userAgent = userAgentProvider.getUserAgent();
        } else {
            userAgent = null;
        }

        // Path requests go to the ad server base URL, the app's meta-data AD_SERVER_URL_KEY when it
        // is set (read from the context init was handed), and deliver JSON.
        String baseUrl = AdsSdkUtils.getMetaDataInApp(context, AD_SERVER_URL_KEY);
        HttpClient.withBaseUrl(baseUrl != null ? baseUrl : "https://adserver.example").path(path)
                .header("User-Agent", userAgent)
                .body(body)
                .execute(new JsonRequestCallback(listener));
    }
}
