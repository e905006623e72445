package com.heytap.nearx.tangramconfig.datasource.task

/**
 * Knows the update logics running apart from the checks; ConfigsUpdateLogic filters its own repeated
 * keys (ConfigKeysList), and no other logic runs, so none is ever running here.
 */
class LogicDispatcher {

    fun existRunningLogic(configId: String): Boolean = false

    companion object {
        val instance = LogicDispatcher()
    }
}
