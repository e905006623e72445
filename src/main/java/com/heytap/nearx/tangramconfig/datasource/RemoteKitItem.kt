package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet
import com.heytap.tangramconfig.bean.UpdateConfigItemV3

/**
 * A config the kit app gave: its item and the source it was taken from.
 */
class RemoteKitItem(private val updateConfigItem: UpdateConfigItemV3?, private val sourceDownRet: SourceDownRet?) {
    fun getUpdateConfigItem(): UpdateConfigItemV3? = updateConfigItem

    fun getSourceDownRet(): SourceDownRet? = sourceDownRet

    override fun toString() = "RemoteKitItem(updateConfigItem=$updateConfigItem, sourceDownRet=$sourceDownRet)"
}
