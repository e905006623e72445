package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.bean.ConfigData

/**
 * The state changes of configs during a check. The first value of [onConfigLoadFailed] is the
 * config's type where it is known, else 0.
 */
interface IConfigStateListener {
    fun onConfigVersionChecking(configId: String)

    fun onConfigNewVersion(type: Int, configId: String, version: Int)

    fun onConfigLoadFailed(currentVersion: Int, configId: String, errorCode: Int, exception: Throwable)

    fun onConfigUpdated(type: Int, configId: String, version: Int, path: String)

    fun onConfigUpdated(config: ConfigData, path: String)

    fun onNetStateChanged(netType: String)
}
