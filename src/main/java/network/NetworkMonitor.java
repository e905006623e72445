package network;

import com.tellevo.ads.common.utils.NetworkUtils;

/**
 * Connectivity changes, as NetworkUtils.registerNetworkListener reports them.
 */
public final class NetworkMonitor {
    public interface ConnectionListener {
        void onConnected(NetworkUtils.NetworkType type);

        void onDisconnected();
    }
}
