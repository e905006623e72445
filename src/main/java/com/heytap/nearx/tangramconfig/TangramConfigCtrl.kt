package com.heytap.nearx.tangramconfig

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.kit.KitHelper
import com.heytap.nearx.tangramconfig.util.DiscreteTimeManager
import com.heytap.nearx.tangramconfig.util.ErrorHelper
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The cloud-config client of one product. Its components: the config server ([com.heytap.nearx.tangramconfig.api.AreaHost],
 * without which nothing is checked), the HTTP client ([com.heytap.nearx.tangramconfig.net.ICloudHttpClient]), the retry policy
 * ([com.heytap.nearx.tangramconfig.retry.IRetryPolicy]) and the device ids ([IIdProvider]).
 */
class TangramConfigCtrl private constructor(builder: Builder) {

    val context: Context = builder.context.applicationContext ?: builder.context
    val productId = builder.productId
    val logger = Logger(builder.logHook)
    val errorHelper = ErrorHelper(logger)
    val discreteTimeManager = DiscreteTimeManager(context, productId)
    val kitHelper = KitHelper(context)
    val OSVersion: String = Build.DISPLAY
    val isGatewayUpdate = false
    private val components = builder.components.toMap()
    val idProvider: IIdProvider? = getComponent(IIdProvider::class.java)
    private var taskRunning = AtomicBoolean(false)
    private val dataSourceManager =
        DataSourceManager.create(this, productId, 0, DirConfig(context, productId), MatchConditions(context))

    init {
        dataSourceManager.validateLocalConfigs(context, builder.assets.map { AssetHardcodeSources(context, it) }, emptyList()) { _, loaded -> loaded() }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(clazz: Class<T>): T? = components[clazz] as T?

    /** A debuggable app checks config signatures with the test environment's key. */
    fun debuggable() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** Checks the configs for updates in the background; false when nothing is checked. */
    fun checkUpdate(keys: List<String>): Boolean {
        setTaskRunning(AtomicBoolean(true))
        return dataSourceManager.checkUpdate(context, keys, true)
    }

    fun innerForceUpdate(fromGateway: Boolean, keyList: List<String>) {
        checkUpdate(keyList)
    }

    fun setTaskRunning(running: AtomicBoolean) {
        taskRunning = running
    }

    fun onUnexpectedException(msg: String, throwable: Throwable) = logger.error(TAG, "$msg: $throwable")

    fun onConfigItemChecked(type: Int, configId: String, version: Int) =
        logger.print(TAG, "config[$configId] of type $type checked, product version $version")

    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) =
        logger.print(TAG, "event $categoryId/$eventId: $map")

    class Builder(internal val context: Context, internal val productId: String) {
        internal val components = mutableMapOf<Class<*>, Any>()
        internal val assets = mutableListOf<String>()
        internal var logHook: Logger.ILogHook? = null

        fun <T : Any> component(clazz: Class<T>, component: T) = apply { components[clazz] = component }

        /** Configs shipped in the app's assets, each a signed container. */
        fun localAssets(vararg names: String) = apply { assets += names }

        fun logHook(hook: Logger.ILogHook) = apply { logHook = hook }

        fun build() = TangramConfigCtrl(this)
    }

    companion object {
        private const val TAG = "CloudConfig"
    }
}
