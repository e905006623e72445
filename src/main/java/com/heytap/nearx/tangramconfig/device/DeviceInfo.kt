package com.heytap.nearx.tangramconfig.device

import android.content.Context
import android.net.ConnectivityManager

object DeviceInfo {

    /** "WIFI", "MOBILE" and so on for the connected network, "UNKNOWN" without one. */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            ?.takeIf { it.isConnected }?.typeName?.uppercase() ?: "UNKNOWN"
}
