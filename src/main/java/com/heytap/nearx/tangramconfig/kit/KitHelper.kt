package com.heytap.nearx.tangramconfig.kit

import android.content.Context
import android.content.pm.PackageManager
import com.heytap.nearx.tangramconfig.datasource.RemoteKitItem
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * Kit mode: configs taken from the device's config kit app instead of the server.
 */
class KitHelper(private val context: Context) {

    /** The kit app's package. */
    val host = "com.heytap.tangramconfig.kit"

    fun canUseKitMode(): Boolean = try {
        context.packageManager.getPackageInfo(host, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun checkUpdate() {}

    fun convConditionToJson(keyList: List<String>, productId: String): String? =
        JSONObject().put("productId", productId).put("configCodes", JSONArray(keyList)).toString()

    fun convKitItems(resp: ConfigIpcResponse, keyList: List<String>): MutableList<RemoteKitItem>? = null
}
