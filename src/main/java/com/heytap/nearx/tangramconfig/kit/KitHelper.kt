package com.heytap.nearx.tangramconfig.kit

import android.content.Context
import android.content.pm.PackageManager
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.datasource.RemoteKitItem
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse
import com.heytap.tangramconfig.bean.UpdateConfigItemV3
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Kit mode: configs taken from the device's config kit app instead of the server.
 */
class KitHelper(private val context: Context, private val productId: String) {

    /** The kit app's package. */
    val host = KitSdk.KIT_PACKAGE

    fun canUseKitMode(): Boolean = try {
        context.packageManager.getPackageInfo(host, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Asks the kit app to check the product's configs for updates. */
    fun checkUpdate() {
        KitSdk.call(context, host, "checkUpdate", productId)
    }

    fun convConditionToJson(keyList: List<String>, productId: String): String? =
        JSONObject().put("productId", productId).put("configCodes", JSONArray(keyList)).toString()

    /**
     * The kit's configs for the keys, each with the file it comes in: its signed container, or its content
     * written to a file.
     */
    fun convKitItems(resp: ConfigIpcResponse, keyList: List<String>): MutableList<RemoteKitItem>? =
        resp.configs?.filter { it.config_code in keyList }?.map { config ->
            val item = UpdateConfigItemV3(
                config.config_code, config.type, config.version, config.config_version, null,
                config.download_under_wifi, config.content?.encodeUtf8(), ByteString.EMPTY
            )
            val file = config.content?.let { File.createTempFile("kit", null, context.cacheDir).apply { writeText(it) }.path }
            RemoteKitItem(item, SourceDownRet(ConfigData(config.config_code, config.type ?: 0, config.version ?: 0, config.content), file ?: config.path))
        }?.toMutableList()
}
