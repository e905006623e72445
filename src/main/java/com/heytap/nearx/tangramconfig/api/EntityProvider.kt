package com.heytap.nearx.tangramconfig.api

/**
 * Hears of a config that exists or was updated.
 */
interface EntityProvider<out T> {
    fun onConfigChanged(configId: String, version: Int, configPath: String)
}
