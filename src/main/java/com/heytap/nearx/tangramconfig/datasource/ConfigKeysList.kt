/*
 * Tracks key sets already being requested, so that a new request asks only for keys not yet
 * pending. filterConfigKey first drops entries older than five seconds, then runs the new keys
 * through each remaining entry's equalList, which prunes keys already pending. It returns null
 * when an entry covers the request; otherwise it records and returns the leftover keys.
 * clearConfigKey removes the entries that match a finished key set.
 */
package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Use for filter repetitive requests.
 */
class ConfigKeysList(controller: TangramConfigCtrl) {

    private fun print(message: Any?, tag: String = "DataSource") = logger.print(tag, message.toString())

    private val logger: Logger = controller.logger

    /**
     * Age limit in milliseconds after which an entry no longer blocks the same keys.
     */
    private val INTERVAL_TIMEOUT = 5000

    /**
     * Copy-on-write so entries can be removed while forEach is iterating.
     */
    private val configKeyLists: MutableList<ConfigKeys> =
        CopyOnWriteArrayList()

    fun clearConfigKey(keys: List<String>) {
        if (configKeyLists.size > 0) {
            try {
                val startKeys = CopyOnWriteArrayList<String>()
                startKeys.addAll(keys)
                configKeyLists.forEach { configKeys ->
                    configKeys.equalList(startKeys).run {
                        if (this) {
                            print("清除 $keys 任务")
                            configKeyLists.remove(configKeys)
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Only this method is synchronized; clearConfigKey and filterTimeout can run alongside it.
     */
    @Synchronized
    fun filterConfigKey(keys: List<String>): List<String>? {
        // An empty input returns null, just as a fully covered request does.
        if (keys.isEmpty()) {
            return null
        }
        print("开始过滤 $keys 信息")
        // Timed-out entries go first, so they no longer hold back the same keys.
        filterTimeout()
        val filterKeys = CopyOnWriteArrayList<String>()
        filterKeys.addAll(keys)
        if (configKeyLists.size > 0) {
            configKeyLists.forEach { configKeys ->
                configKeys.equalList(filterKeys).run {
                    if (this) {
                        print("已经存在 $keys 任务")
                        // forEach is inline, so this return leaves filterConfigKey itself, not
                        // just the lambda.
                        return null
                    }
                }
            }
            print("新增加筛选 $filterKeys 任务")
            // Only the pruned keys are recorded and returned. For example, pending [a,b] and a
            // request for [a,b,c] record and return [c].
            configKeyLists.add(ConfigKeys(filterKeys.toList()))
            return filterKeys.toList()
        }
        // With nothing pending, the input list is recorded and returned as it is.
        configKeyLists.add(ConfigKeys(keys))
        print("新增加 $keys 任务")
        return keys
    }

    fun filterTimeout() {
        if (configKeyLists.size > 0) {
            try {
                configKeyLists.forEach { configKeys ->
                    if (System.currentTimeMillis() - configKeys.startTime > INTERVAL_TIMEOUT) {
                        print("清除超时 $configKeys 任务")
                        configKeyLists.remove(configKeys)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

}
