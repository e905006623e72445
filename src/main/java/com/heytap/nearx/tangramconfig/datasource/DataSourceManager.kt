/*
 * Works out where configuration data comes from: bundled hard-coded sources, files already cached
 * on disk, and network update checks. At startup, the four-argument validateLocalConfigs registers
 * the default config ids with the state listener. It then verifies each hard-coded source,
 * installs it into database, file or zip storage and reports it. Finally it validates the on-disk
 * cache and passes that list to a caller callback. Later updates go through a lazily built
 * ConfigsUpdateLogic; checkUpdate uses it, while preloadIfConfigUnExists asks the controller to
 * force an update. The shared stateListener tracks which config ids are still checking and records
 * load, failure and trace events, and update tasks call back into this manager as Callback and
 * ILogic.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LocalSourceCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LogicDispatcher
import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.impl.CloudConfigStateListener
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.tangramconfig.bean.UpdateConfigItemV3
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 配置数据源的管理者
 */
internal class DataSourceManager private constructor(
    private val controller: TangramConfigCtrl,
    private val productId: String,
    private val sampleRatio: Int = 0,
    private val dirConfig: DirConfig,
    private val matchConditions: MatchConditions
) : Callback<ConfigData>, ILogic {


    /**
     * One listener instance is shared by the update logic, the stats built in newStat and the
     * trace lookups made by local source tasks, so all of them see the same checking state.
     */
    internal val stateListener =
        CloudConfigStateListener(this, dirConfig, controller.logger)

    /**
     * Holds the last dimension seen; only changeConditions writes it.
     */
    private var dimen = 0

    /**
     * 配置更新逻辑，未注册 AreaHost 时为 null
     */
    private val configsLogic: ConfigsUpdateLogic? by lazy { //by lazy 只有使用这个值时才会初始化
        // Falls back to ICloudHttpClient.DEFAULT when no client component is registered; the same
        // client is passed to both request objects below.
        val httpClient = controller.getComponent(ICloudHttpClient::class.java) ?: ICloudHttpClient.DEFAULT //HTTP请求
        val areaHost = controller.getComponent(AreaHost::class.java)
        val retryPolicy = controller.getComponent(IRetryPolicy::class.java)
            ?: DefaultRetryPolicy()
        // When this is null, every configsLogic?. call in this class does nothing, and checkUpdate
        // returns false.
        if (null == areaHost) null else {
            // Both the V3 request and the older CheckUpdateRequest get the same client,
            // controller, product id and conditions; this manager is passed last as the ILogic
            // that supplies stats and events.
            ConfigsUpdateLogic(
                CheckUpdateRequestV3(httpClient, controller, productId, matchConditions),
                dirConfig,
                controller,
                stateListener,
                httpClient, areaHost,
                retryPolicy,
                CheckUpdateRequest(httpClient, controller, productId, matchConditions),
                signatureKey(),
                this
            )
        }
    }

    /**
     * Passes the loaded item's id, type and version on to the update logic; does nothing if there
     * is no update logic.
     */
    override fun onResult(data: ConfigData) {
        configsLogic?.callConfigItemLoaded(data.configId, data.configType, data.configVersion)
    }


    /**
     * 检查更新
     */
    fun checkUpdate(context: Context, keyList: List<String>, forceLoad: Boolean = true) =
        (keyList + stateListener.checkingList()).let {
            // The requested keys are joined with ids still marked as checking, so pending ones are
            // retried. For example, ["a"] plus checking ["b"] requests ["a","b"]; duplicates are
            // not removed. An empty result returns false without any request.
            if (it.isNullOrEmpty()) false
            else configsLogic?.requestUpdateConfigs(context, productId, it.toList(), forceLoad) ?: false
        }


    private fun copyAssetsConfigs(context: Context, configs: List<IHardcodeSources>): List<ConfigData> {
        val list = CopyOnWriteArrayList<ConfigData>()
        configs.forEach { config ->
            try {
                // Each source's bytes are read from memory; the trace lambda looks up the
                // ConfigTrace for an id through the state listener.
                val task =
                    LocalSourceCloudTask(dirConfig, ByteArrayInputStream(config.sourceBytes()), signatureKey()) { trace(it) }
                val localRet = task.execute()
                // Sources that fail verification are logged and left out of the returned list.
                if (!localRet.isDataValid) {
                    print("Local ConfigItem[${localRet.updateConfig?.configId}] ,$localRet taskName:LocalSourceCloudTask checkFileFailed", "Asset")
                    return@forEach
                }
                // 1: 数据库，2: 文件，3: 压缩文件
                when (localRet.updateConfig!!.configType) {
                    1 -> {
                        print("Local unzip ConfigItem[${localRet.updateConfig?.configId}] and copy to database dir: $localRet", "Asset")
                        DatabaseHandleCloudTask(dirConfig, localRet, null).execute()
                    }
                    2 -> {
                        print("Local unzip ConfigItem[${localRet.updateConfig?.configId}] and copy to file dir: $localRet", "Asset")
                        FileHandleCloudTask(dirConfig, localRet, null).execute()
                    }
                    3 -> {
                        print("Local unzip ConfigItem[${localRet.updateConfig?.configId}] and copy to ZipFile dir: $localRet", "Asset")
                        PluginFileHandlerCloudTask(dirConfig, localRet, null).execute()
                    }
                    else -> {
                        // ignore
                    }
                }
                // Every verified item is added, even one whose type is not 1 to 3 and so was not
                // copied anywhere.
                list.add(localRet.updateConfig!!)
            } catch (e: Exception) {
                // A failure in one source is logged and reported to the controller, and the loop
                // moves on to the next source.
                print("copy default assetConfigs failed: $e", "Asset")
                controller.onUnexpectedException(e.message ?: "copy default assetConfigs failed: ", e)
            }
        }
        return list
    }

    private fun print(message: Any?, tag: String = "DataSource") {
        controller.logger.print(tag, message.toString())
    }

    private fun signatureKey(): String {
        // Debuggable builds use the test-environment key; other builds use the fixed key below.
        // The same key is used for local source checks and for the update logic.
        return if (controller.debuggable()) TestEnv.cloudConfigSignatureKey()
        else "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
    }

    private fun trace(configId: String): ConfigTrace {
        return stateListener.trace(configId)
    }

    companion object {
        internal fun create(
            controller: TangramConfigCtrl,
            productId: String,
            sampleRatio: Int = 0,
            dirConfig: DirConfig,
            matchConditions: MatchConditions
        ): DataSourceManager {
            // The constructor is private, so this is the only way to build a manager.
            return DataSourceManager(controller, productId, sampleRatio, dirConfig, matchConditions)
        }
    }

    /**
     * Every config still being checked is marked failed with error code -4 and type 0;
     * synchronized so that concurrent failure reports do not interleave.
     */
    @Synchronized
    internal fun callOnCheckFailed() {
        stateListener.checkingList().forEach {
            stateListener.onConfigLoadFailed(
                configId = it,
                exception = IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."),
                type = 0,
                errorCode = -4
            )
        }
    }

    /**
     * Forwards to the controller with the arguments in a different order: type first, then id and
     * version.
     */
    internal fun callOnConfigChecked(configId: String, type: Int, productVersion: Int) {
        controller.onConfigItemChecked(type, configId, productVersion)
    }

    /**
     * Reads the stored dimension first, so the field always reflects what dirConfig holds. It
     * writes only on a change: stored 1 and new 2 calls updateDimen(2); stored 2 and new 2 writes
     * nothing.
     */
    internal fun changeConditions(dimen: Int) {
        this.dimen = dirConfig.dimen()
        if (this.dimen != dimen) {
            this.dimen = dimen
            dirConfig.updateDimen(dimen)
        }
    }

    /** 销毁时清理配置更新逻辑 */
    internal fun destroy() {
        // Reading configsLogic here runs the lazy build if it has not happened yet, then clears
        // the result.
        configsLogic?.clear()
    }

    fun getStateListener(): CloudConfigStateListener = stateListener

    internal fun matchConditionsMap(): Map<String, String> = matchConditions.toMap()

    /**
     * config_code, type and version must be non-null; the !! operators throw if the item lacks any
     * of them.
     */
    override fun newStat(configItem: UpdateConfigItemV3) = TaskStat.newStat(
        sampleRatio,
        productId,
        configItem.config_code!!,
        configItem.type!!,
        configItem.version!!,
        matchConditions.package_name,
        matchConditions.toMap(),
        controller, stateListener
    ) { print(it, "TASK") }

    internal fun onConfigBuild(configList: List<String>) {
        stateListener.onConfigBuild(configList)
    }


    override fun onFailure(t: Throwable) {
        // Failures are only logged here; nothing is retried.
        print("on config Data loaded failure: $t")
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }

    internal fun preloadIfConfigUnExists(context: Context, configId: String, enable: Boolean = true) {
        val configVersion = dirConfig.configVersion(configId)
        // Acts only when no local version exists (version 0 or below) and no logic is already
        // running for this id, so a missing config is not requested twice.
        if (configVersion <= 0 && !LogicDispatcher.instance.existRunningLogic(configId)) {
            // With preloading disabled, the missing config is reported as failed with type 0
            // and error code -4.
            if (!enable) {
                stateListener.onConfigLoadFailed(
                    configId = configId,
                    exception = IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."),
                    type = 0,
                    errorCode = -4
                )

            } else {
                // For gateway updates with a nonzero product version, no request is made and only
                // a debug line is logged.
                if (controller.isGatewayUpdate && dirConfig.productVersion() != 0) {
                    LogUtils.d("preloadIfConfigUnExists", "不进行请求更新")
                } else {
                    // Requests just this one id; false is passed as the first argument.
                    controller.innerForceUpdate(false, listOf(configId))
                }
            }
        }
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) = controller.recordCustomEvent(context, categoryId, eventId, map)

    /**
     * 校验本地配置文件并返回有效的配置列表，失败时返回空列表
     */
    fun validateLocalConfigs(): List<ConfigData> {
        print("start checkout local configFiles and do merge when duplicated.")
        // If validation throws, the error is reported and an empty list is returned, so callers
        // always get a list.
        val newConfigList = try {
            dirConfig.validateLocalConfigs()
        } catch (e: Exception) {
            print("checkUpdateRequest failed, reason is $e", "Request")
            controller.onUnexpectedException(e.message ?: "", e)
            CopyOnWriteArrayList<ConfigData>()
        }
        print("refresh local configs and newConfigList is $newConfigList")
        return newConfigList
    }

    //copyAssetsConfigs + dirConfig.validateLocalConfigs()
    internal fun validateLocalConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>,
        defaultConfigs: List<String>,
        callback: (List<ConfigData>, () -> Unit) -> Unit
    ) {
        // Default ids are registered before hard-coded results are reported, and the hard-coded
        // sources are copied before the cache is validated.
        stateListener.onConfigBuild(defaultConfigs)
        val configList = copyAssetsConfigs(context, localConfigs)
        stateListener.onHardCodeLoaded(configList)
        // 验证本地缓存配置文件是否正常
        val cacheList = validateLocalConfigs()
        // The cache-loaded notification is wrapped in a lambda, so it fires only when the caller
        // invokes it after handling cacheList.
        callback.invoke(cacheList) {
            stateListener.onCacheConfigLoaded(cacheList)
        }
    }

}
