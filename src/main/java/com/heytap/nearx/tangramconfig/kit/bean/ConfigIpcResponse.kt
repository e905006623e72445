package com.heytap.nearx.tangramconfig.kit.bean

/**
 * The kit app's answer for a product: the product's max version and the configs asked for.
 */
class ConfigIpcResponse(private val productMaxVersion: Int?, val configs: List<KitConfig>?) {
    fun getProductMaxVersion(): Int? = productMaxVersion

    /** A config's UpdateConfigItemV3 fields, with either its content or the path of its signed container. */
    class KitConfig(
        val config_code: String?, val type: Int?, val version: Int?, val config_version: Int?,
        val download_under_wifi: Int?, val content: String?, val path: String?
    )

    override fun toString() = "ConfigIpcResponse(productMaxVersion=$productMaxVersion, configs=${configs?.map { it.config_code }})"
}
