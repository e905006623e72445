package com.heytap.nearx.tangramconfig.bean

/**
 * The state of one config: checking, loading, present locally, freshly updated or failed, with the
 * version and path of its local file.
 */
class ConfigTrace(val configId: String) {
    var configVersion = 0
    var configPath = ""
    var state = STATE_INIT

    override fun toString() = "ConfigTrace(configId=$configId, version=$configVersion, path=$configPath, state=$state)"

    companion object {
        const val STATE_FAILED = -1
        const val STATE_INIT = 0
        const val STATE_CHECKING = 1
        const val STATE_LOADING = 2
        const val STATE_EXIST = 3
        const val STATE_SUCCESS = 4
    }
}
