/*
 * Hooks for reporting an unexpected exception, making a TaskStat for a config item, and recording
 * a custom event with string fields.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.tangramconfig.bean.UpdateConfigItemV3

interface ILogic {
    fun onUnexpectedException(msg: String, throwable: Throwable)

    fun newStat(configItem: UpdateConfigItemV3): TaskStat

    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)
}
