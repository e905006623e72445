package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.nearx.tangramconfig.bean.ConfigData
import java.io.File

/**
 * The product's config files and versions. A config is stored as "Config@<id>@<version>@<type>" in
 * the product's directory, so its local version is the newest stored one; the versions the server
 * gave are kept in SharedPreferences.
 */
class DirConfig(context: Context, productId: String) {

    private val dir = File(context.filesDir, "tangram_$productId").apply { mkdirs() }

    private val sp = context.getSharedPreferences("tangram_$productId", Context.MODE_PRIVATE)

    fun filePath(configId: String, version: Int, type: Int = 2, config: String = CONFIG): String =
        File(dir, "$config@$configId@$version@$type").path

    private fun storedConfigs(): List<ConfigData> = dir.listFiles().orEmpty().mapNotNull { file ->
        file.name.split("@").takeIf { it.size == 4 && it[0] == CONFIG }
            ?.let { ConfigData(it[1], it[3].toInt(), it[2].toInt(), null) }
    }

    fun configVersion(code: String): Int =
        storedConfigs().filter { it.configId == code }.maxOfOrNull { it.configVersion } ?: 0

    fun configMaxVersion(code: String): Int = sp.getInt(MAX_VERSION + code, 0)

    fun updateConfigMaxVersion(code: String, configVersion: Int) =
        sp.edit().putInt(MAX_VERSION + code, configVersion).apply()

    fun dimen(): Int = sp.getInt(DIMEN, 0)

    fun updateDimen(dimen: Int) = sp.edit().putInt(DIMEN, dimen).apply()

    fun productVersion(): Int = sp.getInt(PRODUCT_VERSION, 0)

    fun updateProductVersion(version: Int) = sp.edit().putInt(PRODUCT_VERSION, version).apply()

    fun setNetWorkChangeState(state: Int) = sp.edit().putInt(NETWORK_CHANGE, state).apply()

    fun getNetWorkChangeState(): Int = sp.getInt(NETWORK_CHANGE, -1)

    /** No setting makes a network change keep a failed check from the retry policy. */
    fun getNetWorkChangeSettingState(): Boolean = false

    /** Configs are stored for the current conditions only, so none of other conditions are kept. */
    fun clearOtherConditionsConfig() {}

    fun clearConfig(configId: String, type: Int, file: File) {
        file.deleteRecursively()
        sp.edit().remove(MAX_VERSION + configId).apply()
    }

    /** The newest stored version of each config; older versions are deleted. */
    fun validateLocalConfigs(): List<ConfigData> =
        storedConfigs().groupBy { it.configId }.values.map { versions ->
            versions.maxBy { it.configVersion }.also { newest ->
                (versions - newest).forEach { File(filePath(it.configId, it.configVersion, it.configType)).deleteRecursively() }
            }
        }

    companion object {
        private const val CONFIG = "Config"
        private const val MAX_VERSION = "max_version_"
        private const val DIMEN = "dimen"
        private const val PRODUCT_VERSION = "product_version"
        private const val NETWORK_CHANGE = "network_change"
    }
}
