package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.bean.ConfigData

/**
 * The state changes of configs during a check. The type given to [onConfigLoadFailed] is 0 where the
 * config's type is not known.
 */
interface IConfigStateListener {
    fun onConfigVersionChecking(configId: String)

    fun onConfigNewVersion(type: Int, configId: String, version: Int)

    fun onConfigLoadFailed(type: Int, configId: String, errorCode: Int, exception: Throwable)

    fun onConfigUpdated(type: Int, configId: String, version: Int, path: String)

    fun onConfigUpdated(config: ConfigData, path: String)

    fun onNetStateChanged(netType: String)
}
