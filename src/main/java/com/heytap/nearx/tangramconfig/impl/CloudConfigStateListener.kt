/*
 * Turns check, load and update events into per-config ConfigTrace states, logs each change, and
 * forwards loaded or updated configs to the callback. trace() creates traces lazily and never
 * removes them, so a config's version and path last across events. Each state change notifies that
 * trace's observers on the IO thread.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import logging.Logger
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the [ConfigTrace] of each config through its checks and loads, and hands each loaded config to
 * the callback.
 */
class CloudConfigStateListener(
    private val callback: Callback<ConfigData>,
    private val dirConfig: DirConfig,
    private val logger: Logger
) : IConfigStateListener {

    /**
     * Kotlin's getOrPut on a ConcurrentMap goes through putIfAbsent, so concurrent callers get the
     * same trace even if a spare one is built.
     */
    private val traces = ConcurrentHashMap<String, ConfigTrace>()

    fun trace(configId: String): ConfigTrace = traces.getOrPut(configId) { ConfigTrace(configId) }

    /**
     * A snapshot of the ids currently in the checking state, which may already be stale when it is
     * used.
     */
    fun checkingList(): List<String> = traces.values.filter { it.state == ConfigTrace.STATE_CHECKING }.map { it.configId }

    /**
     * Creates the trace if it is absent, so an event for a config not yet seen still gets one.
     */
    private fun changeState(configId: String, state: Int, message: String) = trace(configId).apply {
        this.state = state
        logger.print(TAG, "config[$configId] $message")
    }

    fun onConfigBuild(list: List<String>) = list.forEach { trace(it) }

    fun onHardCodeLoaded(list: List<ConfigData>) = list.forEach { loaded(it, "loaded from the app's assets") }

    fun onCacheConfigLoaded(list: List<ConfigData>) = list.forEach { loaded(it, "loaded from the local cache") }

    /**
     * Version and path are set before the state changes, so observers woken by the change can read
     * them. The path is rebuilt through DirConfig from the config's id, version and type.
     */
    private fun loaded(config: ConfigData, message: String) {
        trace(config.configId).apply {
            configVersion = config.configVersion
            configPath = dirConfig.filePath(config.configId, config.configVersion, config.configType)
        }
        changeState(config.configId, ConfigTrace.STATE_EXIST, "$message, version ${config.configVersion}")
        callback.onResult(config)
    }

    override fun onConfigVersionChecking(configId: String) {
        changeState(configId, ConfigTrace.STATE_CHECKING, "checking")
    }

    override fun onConfigNewVersion(type: Int, configId: String, version: Int) {
        changeState(configId, ConfigTrace.STATE_LOADING, "loading version $version")
    }

    /** A config that still has its local file stays present. */
    override fun onConfigLoadFailed(type: Int, configId: String, errorCode: Int, exception: Throwable) {
        // The last known path decides the state: a config loaded from cache keeps its file and
        // stays EXIST, while one never loaded has an empty path and becomes FAILED.
        val exists = trace(configId).configPath.let { it.isNotEmpty() && File(it).exists() }
        changeState(configId, if (exists) ConfigTrace.STATE_EXIST else ConfigTrace.STATE_FAILED, "failed, code $errorCode: ${exception.message}")
    }

    /** Version -1 means the config was deleted. */
    override fun onConfigUpdated(type: Int, configId: String, version: Int, path: String) {
        // A deletion resets the trace to INIT with version 0 and an empty path, but the callback
        // still receives version -1.
        val deleted = version == -1
        trace(configId).apply {
            configVersion = if (deleted) 0 else version
            configPath = if (deleted) "" else path
        }
        changeState(configId, if (deleted) ConfigTrace.STATE_INIT else ConfigTrace.STATE_SUCCESS,
            if (deleted) "deleted" else "updated to version $version: $path")
        // The ConfigData passed on carries no content.
        callback.onResult(ConfigData(configId, type, version, null))
    }

    override fun onConfigUpdated(config: ConfigData, path: String) =
        onConfigUpdated(config.configType, config.configId, config.configVersion, path)

    override fun onNetStateChanged(netType: String) {
        logger.print(TAG, "network: $netType")
    }

    companion object {
        private const val TAG = "ConfigState"
    }
}
