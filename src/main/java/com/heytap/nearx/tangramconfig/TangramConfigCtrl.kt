package com.heytap.nearx.tangramconfig

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isSuccess
import com.heytap.nearx.tangramconfig.business.IFileCallBack
import com.heytap.nearx.tangramconfig.business.IJSonCallBack
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.kit.KitHelper
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.util.DiscreteTimeManager
import com.heytap.nearx.tangramconfig.util.ErrorHelper
import logging.Logger
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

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
    val kitHelper = KitHelper(context, productId)
    val OSVersion: String = Build.DISPLAY
    val isGatewayUpdate = false
    private val components = builder.components.toMap()
    val idProvider: IIdProvider? = getComponent(IIdProvider::class.java)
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
    fun checkUpdate(keys: List<String>): Boolean = dataSourceManager.checkUpdate(context, keys, true)

    /** The config's file, once; null when it can't be had. */
    fun getConfigFile(configCode: String, callback: IFileCallBack) =
        observeFile(configCode, true, GetFileOnSuccess(callback, this, configCode), GetFileOnError(callback, this, configCode))

    /** The config's file, and again after every update of the config. */
    fun subscribeConfigFile(configCode: String, callback: IFileCallBack) =
        observeFile(configCode, false, SubscribeFileOnSuccess(callback, this, configCode), SubscribeFileOnError(callback, this, configCode))

    /** A file config as a JSON list of clazz; with isZip the file is a one-entry zip. */
    fun <T> getJSonListConfig(configCode: String, clazz: Class<T>, callback: IJSonCallBack<T>, isZip: Boolean = false) =
        readJSon(configCode, InnerDataListFileHandler(callback, isZip, this, Ref.BooleanRef().apply { element = true }, clazz))

    /** A file config as one JSON object of clazz; with isZip the file is a one-entry zip. */
    fun <T> getJSonConfig(configCode: String, clazz: Class<T>, callback: IJSonCallBack<T>, isZip: Boolean = false) =
        readJSon(configCode, InnerGetDataFileHandler(callback, isZip, this, Ref.BooleanRef().apply { element = true }, clazz))

    /** The provider hears of the config when it exists and after every update, each version once. */
    fun registerEntityProvider(configCode: String, provider: EntityProvider<*>) {
        val trace = dataSourceManager.getStateListener().trace(configCode)
        val listener = EntityConfigChangeListener(trace, provider)
        observeFile(configCode, false, { listener(trace.state) }, {})
    }

    /** The handler reads a temporary copy of the config's file (and deletes it); a config that can't be had gives it no file. */
    private fun readJSon(configCode: String, handler: (File) -> Unit) = observeFile(configCode, true, { file ->
        val temp = File.createTempFile("config", null, context.cacheDir)
        try {
            handler(file.copyTo(temp, true))
        } finally {
            temp.delete()
        }
    }, { handler(File("")) })

    /**
     * Hands the config's file to onFile when the config exists and after each update (only the first time when once), or
     * calls onError when it fails to load with no local file.
     */
    private fun observeFile(configCode: String, once: Boolean, onFile: (File) -> Unit, onError: (Throwable) -> Unit) {
        val trace = dataSourceManager.getStateListener().trace(configCode)
        var deliveredVersion = 0
        var done = false
        lateinit var observer: (Int) -> Unit
        observer = { state ->
            val loaded = (state.isExist() || state.isSuccess()) && trace.configVersion != deliveredVersion
            if (!done && (loaded || state == ConfigTrace.STATE_FAILED)) {
                done = once
                if (once) trace.unregister(observer)
                if (loaded) {
                    deliveredVersion = trace.configVersion
                    onFile(File(trace.configPath))
                } else {
                    onError(IllegalStateException("config[$configCode] could not be loaded"))
                }
            }
        }
        observe(trace, observer)
    }

    /** Registers the observer; it hears the config at once if the config exists, else the config is fetched. */
    private fun observe(trace: ConfigTrace, observer: (Int) -> Unit) {
        trace.register(observer)
        if (trace.state.isExist() || trace.state.isSuccess()) Scheduler.executeIO { observer(trace.state) }
        else dataSourceManager.preloadIfConfigUnExists(context, trace.configId)
    }

    fun innerForceUpdate(fromGateway: Boolean, keyList: List<String>) {
        checkUpdate(keyList)
    }

    /** Nothing waits for a running check (ConfigKeysList drops a repeated one), so the flag is not kept. */
    fun setTaskRunning(running: AtomicBoolean) {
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
