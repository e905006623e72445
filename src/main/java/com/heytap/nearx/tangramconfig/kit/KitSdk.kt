package com.heytap.nearx.tangramconfig.kit

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse

/**
 * Talks to the device's config kit app through its content provider (authority "<kit package>.provider"): each
 * call names a method and its argument, and the answer is the text under "data" of the Bundle it returns.
 */
object KitSdk {
    /** The kit app's package. */
    const val KIT_PACKAGE = "com.heytap.tangramconfig.kit"

    /** The kit's answer to the method, or null when the kit gives none. */
    fun call(context: Context, host: String, method: String, arg: String): String? = try {
        context.contentResolver.call(Uri.parse("content://$host.provider"), method, arg, null)?.getString("data")
    } catch (e: Exception) {
        null
    }

    /** Asks the kit for the configs the request names; the callback hears its answer, or null. */
    fun getConfigData(context: Context, data: String, callback: DataCallback<ConfigIpcResponse?>) {
        val response = try {
            call(context, KIT_PACKAGE, "getConfigData", data)?.let { Gson().fromJson(it, ConfigIpcResponse::class.java) }
        } catch (e: Exception) {
            null
        }
        callback.callback(response)
    }
}
