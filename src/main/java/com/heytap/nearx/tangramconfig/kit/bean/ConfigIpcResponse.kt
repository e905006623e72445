package com.heytap.nearx.tangramconfig.kit.bean

/**
 * The kit app's answer for a product.
 */
class ConfigIpcResponse(private val productMaxVersion: Int?) {
    fun getProductMaxVersion(): Int? = productMaxVersion

    override fun toString() = "ConfigIpcResponse(productMaxVersion=$productMaxVersion)"
}
