package com.heytap.nearx.tangramconfig.kit

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse

/**
 * Asks the config kit app for configs. Kit mode has its own issue; until then no answer is had, so
 * the check falls back to the server.
 */
object KitSdk {
    fun getConfigData(context: Context, data: String, callback: DataCallback<ConfigIpcResponse?>) = callback.callback(null)
}
