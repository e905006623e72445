/*
 * Works out which configuration items need updating and brings them in, either from the kit data
 * source through KitSdk or through a V3 check-update HTTP request. requestUpdateConfigs runs on
 * the IO scheduler and builds one request item per key from the locally stored versions. If every
 * key already has local data and kit mode is usable, syncRemoteKitConfigs feeds the kit result
 * through loadAllKitSource and loadKitConfig. Otherwise doCheckUpdateV3 sends the request and
 * passes the response through loadAllUpdateSourceV3 and downloadConfigV3. Both paths compare each
 * server version with the cached one, then validate the data and store it by type: 1 in the
 * database, 2 as files, 3 as plugin packages. checkingConfigCodes, loadingList and
 * networkChangeCodes are shared between calls, and the keys taken from ConfigKeysList are released
 * once each path ends.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import android.text.TextUtils
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.datasource.task.ContentHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.NetSourceDownCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import com.heytap.nearx.tangramconfig.env.InnerEnv
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.heytap.nearx.tangramconfig.kit.KitSdk
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.strategy.StrategyHelper
import com.heytap.tangramconfig.bean.CheckUpdateConfigItemV2
import com.heytap.tangramconfig.bean.CheckUpdateConfigResponseV3
import com.heytap.tangramconfig.bean.UpdateConfigItemV3
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import signature.SignatureVerifier
import logging.Logger
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * <p>
 * 配置项更新逻辑
 */
class ConfigsUpdateLogic(
        private val requestV3: CheckUpdateRequestV3,
        private val dirConfig: DirConfig,
        private val controller: TangramConfigCtrl,
        private val stateListener: IConfigStateListener,
        private val httpClient: ICloudHttpClient,
        private val areaHost: AreaHost,
        private val iRetryPolicy: IRetryPolicy,
        private val checkUpdateRequest: CheckUpdateRequest,
        private val signatureKey: String,
        private val iLogic: ILogic) {

    /**
     * Codes whose download has started; added under lock just before loading and removed by
     * callConfigItemLoaded under the same lock.
     */
    private val loadingList = CopyOnWriteArrayList<String>() // 正在下载列表

    /**
     * Zero-length array used only as the monitor guarding loadingList add and remove.
     */
    private val lock = ByteArray(0) // 锁

    /**
     * Codes whose check-update request is in flight; doCheckUpdateV3 skips any code already here
     * and removes its own codes once the request returns or throws.
     */
    private val checkingConfigCodes = CopyOnWriteArraySet<String>() // 检测更新列表

    /**
     * Shared with the controller; every print call in this class goes to its debug level.
     */
    private val logger: Logger = controller.logger

    //判断网络变化
    private val networkChangeCodes = CopyOnWriteArrayList<Int>()

    /**
     * filterConfigKey picks the keys a request may use and clearConfigKey releases them; each
     * request path must clear the keys it took, or later requests for those keys get filtered out.
     */
    private val configKeysMgr = ConfigKeysList(controller)


    // 配置已删除停用或下发条件发生变更
    private fun callOnItemDeleteAndEmergenceV3(v: UpdateConfigItemV3, version: Int) {
        // The version in the message is whatever the caller passes: the cached version when the
        // server version is lower, or the server's -1 when a deleted item has no local file.
        val msg = "后台已删除停用配置或者下发条件发生变更，配置项code [${v.config_code}]，配置项Version [$version]，请检查对应配置项是否正确！！"

        // Reports failure code -8; type and config_code are force-unwrapped, so a null there
        // throws and ends up in doCheckUpdateV3's catch.
        stateListener.onConfigLoadFailed(v.type!!, v.config_code!!, -8, IllegalArgumentException(msg))
    }

    // 配置项已存在
    private fun callOnItemExistsV3(v: UpdateConfigItemV3) {
        // Reported as a failure with code -5 even though the data is already in place locally, so
        // listeners see it as load failed.
        stateListener.onConfigLoadFailed(v.type!!, v.config_code!!, -5, IllegalArgumentException("配置项已存在。"))
    }


    /**
     * Tells the retry policy once, passing the current time in milliseconds as a string, then
     * reports every item with type 0 and code -101; an empty list still notifies the retry policy
     * but makes no listener calls.
     */
    private fun callOnItemLoadingFailed(list: List<CheckUpdateConfigItemV2>) {
        iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        list.forEach {
            stateListener.onConfigLoadFailed(
                    0,
                    it.config_code!!,
                    -101,
                    IllegalStateException("配置项 ：${it.config_code} 请求检查更新出错....."))
        }
    }

    // 无效的配置项或产品id
    private fun callOnItemUnavailable(configCode: String, type: Int?) {
        // A null type is reported as 0; the failure code is -2.
        val msg = "非法的产品id 或 配置项code [$configCode]，请检查配置后台对应配置项是否正确！！"
        logger.warn("DataSource", msg)
        stateListener.onConfigLoadFailed(type
                ?: 0, configCode, -2, IllegalArgumentException(msg))
    }


    /**
     * 校验签名后将临时文件另存为config文件
     */
    private fun checkAndCopyFile(tempConfigFile: String?, configId: String?): String {
        // An empty string is the failure result here; loadKitConfig stores it as the temp path and
        // only logs it.
        if (tempConfigFile == null) {
            return ""
        }

        var source: BufferedSource? = null
        var sink: BufferedSink? = null
        try {

            // Layout read in order, big-endian as okio reads shorts and ints: 2-byte magic, 2-byte
            // version, 4-byte header length, 2-byte product id length plus that many bytes, 4-byte
            // config version, one byte, JSON metadata, then the content up to end of file.
            source = File(tempConfigFile).source().buffer()

            // 跳过魔数
            source.readShort()
            // 版本号
            source.readShort()
            // Header-len
            val totalHeaderLength = source.readInt()

            // 解析operatorId
            val productIdLength = source.readShort()
            // Product id bytes are read only to move past them.
            source.readByteArray(productIdLength.toLong())
            val configVersion = source.readInt();
            // 跳过一个字节
            source.readByte()
            // 解析jsonMetadata
            val jsonMetadataLength = totalHeaderLength - 2 - productIdLength - 5
            val metaData = source.readByteArray(jsonMetadataLength.toLong())
            // Everything after the header is the content; it is the part that is verified and then
            // written out.
            val content = source.readByteArray()
            source.close()
            // Verification covers content against metadata with signatureKey; on failure the temp
            // file is left where it is and the empty result is returned.
            if (!SignatureVerifier.Holder.instance.verify(content, metaData, signatureKey)) {
                return ""
            }
            // The target path uses the config version read from the file header, not the one in
            // the server item.
            val target = configId?.let {
                dirConfig.filePath(configId, configVersion, config = "temp_config")

            }

            sink = File(target).sink().buffer()
            sink?.write(content)
            sink?.flush()
            sink?.close()
            // The temp file is deleted only after the content has been written and flushed.
            File(tempConfigFile).delete()

            return target ?: ""
        } catch (e: Exception) {
            // A truncated file gives an EOFException from the okio reads; that and any write error
            // give the empty result.
            return ""
        } finally {
            // also on a truncated file or a failed write
            source?.close()
            sink?.close()
        }
    }

    /**
     * 检测本地有没有存这个configcode否则强制更新
     */
    private fun checkConfigList(keyList: List<String>): Boolean {
        // Returns false at the first non-empty key whose local version is 0, meaning nothing is
        // stored for it; empty keys are skipped, so an empty list gives true.
        keyList.forEach {

            if (it.isNotEmpty()) {
                val version = configVersion(it)
                if (version == 0) {
                    print("checkConfigList 本地没有的配置configcode : $it")
                    return false
                }
            }

        }
        return true
    }


    /**
     *
     * 后台响应的配置项与请求的不一致
     * @param list 请求的
     * @param response 后台返回的
     * @return false 出错啦 true 成功了
     */
    private fun checkResponseConfigCodeV3(list: List<CheckUpdateConfigItemV2>, response: CheckUpdateConfigResponseV3): Boolean {
        // Every requested code must appear among the response codes; the first one missing is
        // reported with code -11 and gives false. A null or empty item_list counts as a match.
        val responseCodes: CopyOnWriteArrayList<String?> = CopyOnWriteArrayList<String?>()
        if (!response.item_list.isNullOrEmpty()) {
            response.item_list.forEach { responseCodes.add(it.config_code) }

            list.forEach {
                if (!responseCodes.contains(it.config_code)) {
                    stateListener.onConfigLoadFailed(0, it.config_code!!, -11, IllegalStateException("response config_code:" + responseCodes + " no match request config_code:" + it.config_code + ", response data:" + response.item_list))
                    return false
                }
            }
            return true
        }
        return true
    }


    /**
     * Sent to the server as configVersion in each request item.
     */
    private fun configMaxVersion(configCode: String): Int {
        return dirConfig.configMaxVersion(configCode)
    }

    // 获取当前本次请求配置项的版本信息
    private fun configVersion(configCode: String): Int {
        // 0 means no local data for the code, which checkConfigList relies on.
        return dirConfig.configVersion(configCode)
    }

    /**
     * 拷贝文件
     */
    private fun copyKitToLocal(kitToLocalPath: String, updateConfig: ConfigData?): String {
        // The destination is a "temp_file" path built from the config id and version; a null
        // updateConfig, id or version throws before any copy.
        val target = dirConfig.filePath(updateConfig?.getConfigId()!!, updateConfig.getConfigVersion()!!, config = "temp_file") //临时文件

        print("copyKitToLocal $kitToLocalPath")

        val tangramConfigFile = File(target);
        val origin = File(kitToLocalPath)

        // use closes both the source and the sink even if writeAll throws; the exception itself
        // reaches loadKitConfig's catch.
        origin.source().buffer().use {
            source ->
            run {
                tangramConfigFile.sink().buffer().use {
                    sink ->
                    run {
                       sink.writeAll(source)
                    }
                }
            }
        }
        print("copyKitToLocal ${tangramConfigFile.name}")
        return target;
    }


    /**
     * Claims the requested codes, sends one V3 request, then handles the response by its item list
     * and product max version; keyList is released in finally on every exit.
     */
    private fun doCheckUpdateV3(context: Context, requestList: List<CheckUpdateConfigItemV2>, productId: String, keyList: List<String>) {
        try {
            // Claiming under the set's monitor keeps two concurrent calls from both requesting a
            // code; e.g. request [a, b] while a is in flight sends only b, and if every code is in
            // flight the method returns at once.
            val realList = synchronized(checkingConfigCodes) {
                // 填充将要检测的队列
                val list = arrayListOf<CheckUpdateConfigItemV2>()
                requestList.forEach {
                    if (!checkingConfigCodes.contains(it.config_code)) {
                        list.add(it)
                    }
                }
                if (list.isEmpty()) {
                    return
                }
                // Listeners hear onConfigVersionChecking for each claimed code while the lock is
                // still held.
                checkingConfigCodes.addAll(list.map {
                    it.config_code!!.apply {
                        stateListener.onConfigVersionChecking(this)
                    }

                })
                list
            }
            print("will checking $realList", "RequestV3")
            val hostPattern = areaHost.configUpdateUrl
            print("will url $hostPattern", "RequestV3")
            var requestPath: String? = null
            // A host that already contains the V3 path template is used as it is; otherwise the
            // template is appended. In both cases productId plus a slash is passed along.
            if (hostPattern.contains("/v3/sdk/%scheckUpdate")) {
                requestPath = InnerEnv.getSingleProductConfigUpdateUrls(hostPattern, "$productId/")

            } else {
                val reHostPattern = "$hostPattern/v3/sdk/%scheckUpdate"
                print("will add url $reHostPattern", "RequestV3")

                requestPath = InnerEnv.getSingleProductConfigUpdateUrls(reHostPattern, "$productId/")

            }
            print("++ will url : $requestPath", "RequestV3")
            // The finally releases the claimed codes whether the request returns or throws, so a
            // later check can claim them again.
            val response: CheckUpdateConfigResponseV3? = try {
                requestV3.requestUpdateConfig(requestPath, realList, dirConfig.dimen())
            } finally {
                synchronized(checkingConfigCodes) { checkingConfigCodes.removeAll(realList.map { it.config_code }) }
            }

            // A null response marks every claimed item as failed and notifies the retry policy.
            if (response == null) {
                print("responseV3 is null , can not update configs : $realList", "Request")
                // 本次请求失败
                callOnItemLoadingFailed(realList)
                return
            }


            // An empty item list still reports every claimed item as failed with -101, but a
            // positive product max version is stored.
            if (response.item_list.isNullOrEmpty()) {
                print("config update list is empty, need not to pull new configs", "Request")
                callOnItemLoadingFailed(realList)
                // 设置版本信息
                if (response.product_max_version != null && response.product_max_version!! > 0) {
                    dirConfig.updateProductVersion(response.product_max_version!!)
                }
            } else if (response.product_max_version == null || response.product_max_version!! <= 0) {
                print("unavailable checkUpdate Request, maxVersion is 0", "Request")
                response.item_list?.filter { it.version!! <= 0 }?.forEach { callOnItemUnavailable(it.config_code!!, it.type) }
            } else {
                // only this check's downloads tell whether the network changed
                networkChangeCodes.clear()
                // Only this branch downloads; the flags added by downloadConfigV3 decide the
                // network state stored below.
                val loadSuccess = loadAllUpdateSourceV3(context, response.item_list, productId)
                if (loadSuccess) {
                    // 设置版本信息
                    dirConfig.updateProductVersion(response.product_max_version!!)
                    // Success stores the product max version, resets the network state to -1 and
                    // tells the retry policy the retry worked.
                    dirConfig.setNetWorkChangeState(-1)
                    iRetryPolicy.onRetrySuccess()
                } else {
                    // 添加网络切换标志位
                    if (networkChangeCodes.contains(1)) {
                        dirConfig.setNetWorkChangeState(1)
                    } else {
                        dirConfig.setNetWorkChangeState(0)
                    }

                    // The retry policy hears about the failure unless the state is 1 and the
                    // network-change setting is on; e.g. a wifi-only item skipped on mobile data
                    // with that setting enabled does not count as a check failure.
                    if (dirConfig.getNetWorkChangeState() != 1 || !dirConfig.getNetWorkChangeSettingState()) {
                        iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
                    }
                }
                // Runs after both success and failure of the downloads, but only in this branch.
                dirConfig.clearOtherConditionsConfig()
            }
        } catch (e: Exception) {
            // Any exception here, including NullPointerExceptions from the force-unwraps, goes to
            // iLogic with its message, or an empty string if there is none.
            print("checkUpdateRequest failed, reason is $e", "Request")

            iLogic.onUnexpectedException(e.message
                    ?: "", e)

        } finally {
            // Runs on every exit, including the early return when all codes were already being
            // checked.
            configKeysMgr.clearConfigKey(keyList)
        }
    }

    /**
     * Downloads or unpacks one item and stores it by type; the result follows stat.isSuccess, and
     * failures add network flags to networkChangeCodes for doCheckUpdateV3.
     */
    private fun downloadConfigV3(context: Context, configItem: UpdateConfigItemV3): Boolean {
        var isSuccess = true
        val net = DeviceInfo.getNetworkType(context) // 检查设备网络类型

        val stat = iLogic.newStat(configItem) // 初始化TaskStat

        val debugTag = "Down[${configItem.config_code}]"

        // Only download_under_wifi == 1 restricts the item to Wi-Fi; null or any other value
        // allows any network.
        val downloadNet = if (configItem.download_under_wifi == null || configItem.download_under_wifi != 1) "有网络均可下载" else "仅Wifi下载"
        print("检查网络状态: 当前为「$downloadNet」", debugTag)

        // E.g. flag 1 while the network type is not "WIFI": flag 1 is added, step -12 is reported,
        // and the method returns before any download, so no stat event is recorded and no version
        // is stored.
        if (configItem.download_under_wifi != null && configItem.download_under_wifi == 1 && net != "WIFI") {
            networkChangeCodes.add(1)
            stat.setTaskStep(-12)
            stateListener.onConfigLoadFailed(configItem.type!!, configItem.config_code!!, stat.getTaskStep(), IllegalStateException("当前设备网络类型 [$net] 与下载配置项：" + configItem.config_code + " 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络..."))

            return false
        }

        try {
            // 下载文件
            val downloadRet = if (configItem.content != null) {
                // 处理下发的内容
                ContentHandleCloudTask(dirConfig, stat, configItem, signatureKey).execute() //校验内容
            } else {
                //下载：从网络拉取的下载任务
                val maxRetryTimes = iRetryPolicy.retryTime.toInt()
                // Inline content is checked directly; without it the file is fetched over the
                // network, retrying up to the policy's retryTime converted to Int.
                NetSourceDownCloudTask(dirConfig, httpClient, stat, configItem, signatureKey, maxRetryTimes).execute()  //下载文件并校验
            }

            // Invalid data is only logged here; whether the item failed is decided in finally from
            // stat, which the task is expected to have set.
            if (downloadRet.isDataValid()) {
                print("配置项 [${downloadRet.getUpdateConfig()?.getConfigId()}]下载校验成功，文件目录为: ${downloadRet.getTempConfigFile()}", debugTag)
                // 解析下载文件
                // 插入到数据库，sqlite、文件
                if (configItem.type != null && configItem.type == 2) {
                    print("解压配置项[${downloadRet.getUpdateConfig()?.getConfigId()}] 并存放至文件目录", debugTag)
                    //（2.下载的是文件:放置到对应的 文件 目录）
                    FileHandleCloudTask(dirConfig, downloadRet, stat).execute()
                } else if (configItem.type != null && configItem.type == 1) {
                    print("解压配置项[${downloadRet.getUpdateConfig()?.getConfigId()}] 并存放至 数据库", debugTag)
                    //（1.下载的是sqlite：放置到db中进行增删改查）
                    DatabaseHandleCloudTask(dirConfig, downloadRet, stat).execute()
                } else if (configItem.type != null && configItem.type == 3) {
                    print("解压配置项[${downloadRet.getUpdateConfig()?.getConfigId()}] 存放至插件包目录", debugTag)
                    //（3.文件类型为插件包）
                    PluginFileHandlerCloudTask(dirConfig, downloadRet, stat).execute()
                } else {

                    print("未知的配置项" + downloadRet.getUpdateConfig()?.getConfigId() + "]，解压失败", debugTag)
                }


            } else {
                print("配置项 [${downloadRet.getUpdateConfig()?.getConfigId()}] 下载失败...", debugTag)
            }

        } catch (throwable: Throwable) {
            // Caught throwables are recorded on stat, so finally reports them through the same
            // failure path.
            isSuccess = false
            stat.onException(throwable)
        } finally {
            // On failure the network type is checked again: "UNKNOWN" adds flag 0, and "WIFI" for
            // a wifi-only item adds flag 1, which doCheckUpdateV3 turns into network state 1.
            if (!stat.isSuccess()) {
                stateListener.onConfigLoadFailed(configItem.type!!, configItem.config_code!!, stat.getTaskStep(), IllegalStateException("下载失败异常配置项：" + configItem.config_code + ", 错误信息 ：message-> " + stat.getErrorMessage()))
                isSuccess = false
                //网络异常
                val networkType = DeviceInfo.getNetworkType(context)
                print("cloudConfig:[${configItem.config_code}].... 下载失败了,当前网络状态：$networkType", debugTag)
                if (networkType == "UNKNOWN") {
                    networkChangeCodes.add(0)
                }
                if (networkType == "WIFI") {
                    if (configItem.download_under_wifi != null && configItem.download_under_wifi == 1) {
                        networkChangeCodes.add(1)
                    }
                }
            } else {
                print("cloudConfig:[${configItem.config_code}].... 下载成功了, 更新configcode:${configItem.config_code}的config_max_version:${configItem.config_version}", debugTag)
                // The stored max version comes from config_version, not from version.
                dirConfig.updateConfigMaxVersion(configItem.config_code!!, configItem.config_version!!)
            }
            // The stat event is recorded after every attempt that reaches the try, successful or
            // not, whenever toMap returns a map.
            val map = stat.toMap(context)
            if (map != null) {
                iLogic.recordCustomEvent(context, "10010", "10011", map)
            }

        }
        return isSuccess
    }

    /**
     * 加载kit配置项
     */
    private fun loadAllKitSource(context: Context, itemList: MutableList<RemoteKitItem>, productId: String): Boolean {
        // Same version rules as loadAllUpdateSourceV3, but each kit item wraps the update item and
        // an already fetched download result, which loadKitConfig uses instead of downloading.
        var isSuccess = true

        itemList.forEach {
            // A missing update item counts as version 0, but the next line force-unwraps it, so a
            // null item throws here.
            val maxVersion = it.getUpdateConfigItem()?.version
                    ?: 0 //maxVersion 默认=0， 正常大于0， 删除配置项=-1， 删除产品(product)=-2；
            // 获取当前本次请求配置项的版本信息
            val cacheVersion = configVersion(it.getUpdateConfigItem()!!.config_code!!)
            print("loadAllKitSource config code : ${it.getUpdateConfigItem()?.config_code}")
            print("loadAllKitSource configCacheVersion : $cacheVersion")
            print("loadAllKitSource kit : ${configVersion(it.getUpdateConfigItem()!!.config_code!!)}")
            //如果后台返回版本信息大于0，正常逻辑
            if (maxVersion > 0) {
                // With inline content, equal versions are processed again instead of being
                // reported as existing.
                if (cacheVersion == maxVersion && it.getUpdateConfigItem()?.content == null) {
                    // 后台返回的配置项本地已存在。
                    callOnItemExistsV3(it.getUpdateConfigItem()!!)
                } else if (cacheVersion > maxVersion) {
                    if (it.getUpdateConfigItem()?.type != null && it.getUpdateConfigItem()?.type == 3) {
                        callOnItemDeleteAndEmergenceV3(it.getUpdateConfigItem()!!, cacheVersion)
                    } else {
                        callOnItemExistsV3(it.getUpdateConfigItem()!!)
                    }
                } else {
                    print("start download ConfigItem: $it", "Down[${it.getUpdateConfigItem()!!.config_code}]")
                    // 添加到正在下载列表中
                    stateListener.onConfigNewVersion(it.getUpdateConfigItem()!!.type!!, it.getUpdateConfigItem()!!.config_code!!, maxVersion)
                    synchronized(lock) {
                        loadingList.add(it.getUpdateConfigItem()!!.config_code!!)
                    }
                    // 加载新版本的配置项
                    isSuccess = isSuccess and loadKitConfig(context, it)
                }
            } else if (maxVersion == -1) { //删除配置项的场景
                if (it.getUpdateConfigItem()?.type != null && it.getUpdateConfigItem()?.type == 3) {
                    callOnItemDeleteAndEmergenceV3(it.getUpdateConfigItem()!!, cacheVersion)
                } else {
                    // 删除配置项
                    val configId = it.getUpdateConfigItem()?.config_code!!
                    var localFile: File? = null
                    var checkRet = false
                    val configCacheVersion = configVersion(configId)
                    // Deletion only happens if a file exists at the path built from code, cached
                    // version and type.
                    localFile = File(dirConfig.filePath(configId, configCacheVersion, it.getUpdateConfigItem()?.type!!))
                    if (localFile.exists()) {
                        checkRet = true
                    }
                    if (checkRet) {
                        dirConfig.clearConfig(configId, it.getUpdateConfigItem()?.type!!, localFile)
                        print("start delete local ConfigItem: $localFile", "Clean")
                        // Listeners get the kit download's update config; a null download result
                        // throws here.
                        it.getSourceDownRet()!!.getUpdateConfig()?.let { updateConfig ->
                            stateListener.onConfigUpdated(updateConfig, localFile.path)
                        }
                    } else {
                        print("unavailable module was found $configId", "Clean")
                        callOnItemDeleteAndEmergenceV3(it.getUpdateConfigItem()!!, maxVersion)
                    }
                }
            } else if (maxVersion == -2) {  //下发了已删除的配置项的场景
                callOnItemUnavailable(it.getUpdateConfigItem()!!.config_code!!, it.getUpdateConfigItem()!!.type)
            } else if (maxVersion == 0) {
                val msg = "后台已停用配置，配置项code [${it.getUpdateConfigItem()!!.config_code}]，请检查对应配置项是否正确！！"
                logger.warn("DataSource", msg)
                stateListener.onConfigLoadFailed(it.getUpdateConfigItem()?.type
                        ?: 0, it.getUpdateConfigItem()!!.config_code!!, -3, IllegalArgumentException(msg))
            }
        }
        // The last check time is saved only if no load failed; items that were skipped as existing
        // or unavailable do not clear the flag.
        if (isSuccess) {
            val currentTime = System.currentTimeMillis()
            controller.discreteTimeManager.updateLastCheckUpdateTimeWithSP("$productId-lastCheckUpdateTime", currentTime)
        }


        return isSuccess
    }


    /**
     * Walks the response items and, per server version, downloads, deletes or reports each one;
     * the return value is false if any download failed.
     */
    private fun loadAllUpdateSourceV3(context: Context, list: List<UpdateConfigItemV3>, productId: String): Boolean {
        var isSuccess = true;

        list?.forEach {

            // A missing version counts as 0, the disabled case.
            val maxVersion = it.version ?: 0 //maxVersion 默认=0， 正常大于0， 删除配置项=-1， 删除产品(product)=-2；

            // 获取当前本次请求配置项的版本信息
            val cacheVersion = configVersion(it.config_code!!)

            // E.g. cache 3 and server 5 downloads; cache 5 and server 5 with no content reports
            // existing (-5); cache 7 and server 5 reports -8 for type 3 and existing otherwise.
            if (maxVersion > 0) { //正常逻辑

                if (cacheVersion == maxVersion && it.content == null) {
                    // 后台返回的配置项本地已存在。
                    callOnItemExistsV3(it)
                } else if (cacheVersion > maxVersion) {

                    if (it.type != null && it.type == 3) {
                        //多工况级别删除
                        callOnItemDeleteAndEmergenceV3(it, cacheVersion)
                    } else {
                        // 后台返回的配置项本地已存在。
                        callOnItemExistsV3(it)
                    }

                } else {
                    print("start download ConfigItem: $it", "Down[${it.config_code}]")
                    // 添加到正在下载列表中
                    stateListener.onConfigNewVersion(it.type!!, it.config_code!!, maxVersion)
                    synchronized(lock) {
                        loadingList.add(it.config_code)
                    }
                    // and is not short-circuiting, so every remaining item is still downloaded
                    // after a failure.
                    isSuccess = isSuccess and downloadConfigV3(context, it)
                }

            } else if (maxVersion == -1) { //删除配置项的场景

                if (it.type != null && it.type == 3) {
                    //多工况级别删除
                    callOnItemDeleteAndEmergenceV3(it, cacheVersion)
                } else {

                    // 删除配置项
                    val configId = it.config_code!!

                    var localFile: File? = null
                    var checkRet = false
                    val configCacheVersion = configVersion(configId)
                    // The path is built from the cached version; with nothing stored the version
                    // is 0, and a missing file leads to the -8 report below.
                    localFile = File(dirConfig.filePath(configId, configCacheVersion, it.type!!))
                    if (localFile.exists()) {
                        checkRet = true
                    }

                    if (checkRet) {

                        dirConfig.clearConfig(configId, it.type!!, localFile)
                        print("start delete local ConfigItem: $localFile", "Clean")
                        // Listeners are told of the deletion with version -1 and the removed
                        // file's path.
                        stateListener.onConfigUpdated(it.type!!, it.config_code!!, maxVersion, localFile.path)
                    } else {
                        print("unavailable module was found $configId", "Clean")

                        callOnItemDeleteAndEmergenceV3(it, maxVersion)
                    }
                }
            } else if (maxVersion == -2) {  //下发了已删除的配置项的场景
                // Code -2, the same report as for an invalid product id or config code.
                callOnItemUnavailable(it.config_code!!, it.type)

            } else if (maxVersion == 0) {

                val msg = "后台已停用配置，配置项code [${it.config_code}]，请检查对应配置项是否正确！！"
                logger.warn("DataSource", msg)

                // Reported with code -3; a null type is reported as 0.
                stateListener.onConfigLoadFailed(it.type
                        ?: 0, it.config_code!!, -3, IllegalArgumentException(msg))
            }

        }
        if (isSuccess) {
            val currentTime = System.currentTimeMillis()
            // Saved under a per-product key only when every download in this list succeeded.
            controller.discreteTimeManager.updateLastCheckUpdateTimeWithSP("$productId-lastCheckUpdateTime", currentTime)
        }

        return isSuccess
    }

    /**
     * Verifies or copies the kit's file into a local temp path, then stores it by type like
     * downloadConfigV3; with no update item there is no stat, so neither failure reporting nor the
     * event happens.
     */
    private fun loadKitConfig(context: Context, updateItem: RemoteKitItem): Boolean {
        var isSuccess = true
        val stat = updateItem.getUpdateConfigItem()?.let { iLogic.newStat(it) }
        val debugTag = "KitLoad[${updateItem.getUpdateConfigItem()?.config_code}]"
        try {
            //插入到数据库，sqlite、文件

            updateItem.getSourceDownRet()?.let {
                print("解压配置项00[${it.getUpdateConfig()?.getConfigId()}] 并存放至 数据库", debugTag)
            }
            print("解压配置项tempConfigFile : [${updateItem.getSourceDownRet()?.getTempConfigFile()}] 并存放至 数据库", debugTag)

            print("配置项downloadRet :  [${updateItem.getSourceDownRet()}]", debugTag)

            print("配置项downloadRet kit文件路径:  [${updateItem.getSourceDownRet()?.getTempConfigFile()}]", debugTag)

            // Empty or null content means the kit file is a signed container checked by
            // checkAndCopyFile; otherwise it is copied as it is by copyKitToLocal.
            if (TextUtils.isEmpty(updateItem.getSourceDownRet()?.getUpdateConfig()?.getContent())) {
                updateItem.getSourceDownRet()?.setTempConfigFile(checkAndCopyFile(updateItem.getSourceDownRet()?.getTempConfigFile(), updateItem.getSourceDownRet()?.getUpdateConfig()?.getConfigId()))
            } else {
                updateItem.getSourceDownRet()?.setTempConfigFile(copyKitToLocal(updateItem.getSourceDownRet()?.getTempConfigFile()!!, updateItem.getSourceDownRet()?.getUpdateConfig()!!))
            }

            // An empty path is only logged; the outcome depends on isDataValid and stat below.
            if (updateItem.getSourceDownRet()?.getTempConfigFile().isNullOrEmpty()) {
                print("校验配置文件结果 :  [${updateItem.getSourceDownRet()?.getTempConfigFile()}] 失败", debugTag)
            }

            // A null download result skips both branches, so only stat decides success.
            if (updateItem.getSourceDownRet()?.isDataValid() == true) {
                print("配置项 [${updateItem.getSourceDownRet()?.getUpdateConfig()?.getConfigId()}]下载校验成功，文件目录为: ${updateItem.getSourceDownRet()?.getTempConfigFile()}", debugTag)
                print("配置项downloadRet :  [${updateItem.getSourceDownRet()}]", debugTag)
                if (updateItem.getUpdateConfigItem()?.type != null && updateItem.getUpdateConfigItem()?.type == 2) {
                    val downloadRet = updateItem.getSourceDownRet()
                    print("开始解压配置项[${downloadRet?.getUpdateConfig()?.getConfigId()}] 并存放至文件目录", debugTag)
                    FileHandleCloudTask(dirConfig, downloadRet!!, stat).execute()
                } else if (updateItem.getUpdateConfigItem()?.type != null && updateItem.getUpdateConfigItem()?.type == 1) {
                    val downloadRet = updateItem.getSourceDownRet()
                    print("开始解压配置项[${downloadRet?.getUpdateConfig()?.getConfigId()}] 并存放至 数据库", debugTag)
                    print("开始解压配置项tempConfigFile+[${downloadRet?.getTempConfigFile()}] 并存放至 数据库", debugTag)
                    DatabaseHandleCloudTask(dirConfig, downloadRet!!, stat).execute()
                } else if (updateItem.getUpdateConfigItem()?.type != null && updateItem.getUpdateConfigItem()?.type == 3) {
                    val downloadRet = updateItem.getSourceDownRet()
                    print("开始解压配置项[${downloadRet?.getUpdateConfig()?.getConfigId()}] 存放至插件包目录", debugTag)
                    PluginFileHandlerCloudTask(dirConfig, downloadRet!!, stat).execute()
                } else {
                    val downloadRet = updateItem.getSourceDownRet()
                    print("未知的配置项" + downloadRet?.getUpdateConfig()?.getConfigId() + "]，解压失败", debugTag)
                }
            } else if (updateItem.getSourceDownRet() != null) {
                print("配置项 [${updateItem.getSourceDownRet()?.getUpdateConfig()?.getConfigId()}] 下载失败...", debugTag)
            }

        } catch (throwable: Throwable) {
            isSuccess = false
            stat?.onException(throwable)
        } finally {
            // A null stat means nothing is reported, and the result stays true unless an exception
            // was caught.
            if (stat != null) {
                if (!stat.isSuccess()) {
                    stateListener.onConfigLoadFailed(updateItem.getUpdateConfigItem()?.type!!, updateItem.getUpdateConfigItem()?.config_code!!, stat.getTaskStep(), IllegalStateException("下载失败异常配置项：" + updateItem.getUpdateConfigItem()?.config_code + ", 错误信息 ：message-> " + stat.getErrorMessage()))
                    isSuccess = false
                } else {
                    // On success the stored max version becomes the item's config_version, which
                    // throws if it is null.
                    dirConfig.updateConfigMaxVersion(updateItem.getUpdateConfigItem()!!.config_code!!, updateItem.getUpdateConfigItem()?.config_version!!)
                }
            }
            if (stat != null) {
                val map = stat.toMap(context)
                if (map != null) {
                    iLogic.recordCustomEvent(context, "10010", "10011", map)
                }
            }

        }
        return isSuccess
    }

    /**
     * Default tag is "DataSource"; the value is turned into text with toString.
     */
    private fun print(o: Any, logTag: String = "DataSource") = logger.debug(logTag, o.toString())


    /**
     * <请求版本通知外部调用>
     * @param:  configId 配置项code
     * @param:  configVersion 配置项版本号
     * @param:  type 配置项类型
     */
    fun callConfigItemLoaded(configId: String, configVersion: Int, type: Int) {

        // Uses the same lock as the adds, so a removal cannot interleave with a concurrent add.
        synchronized(lock) {
            if (loadingList.contains(configId)) {
                loadingList.remove(configId)
            }
        }
    }

    /**
     * 清除
     */
    fun clear() {
        // Empties both sets without the lock; networkChangeCodes and the keys held by
        // configKeysMgr are not touched.
        loadingList.clear()
        checkingConfigCodes.clear()
    }

    /**
     * <检测版本更新>
     * @param:  productId 产品id
     */
    fun requestUpdateConfigs(context: Context, productId: String, keyList: List<String>, isCheckUpdate: Boolean = true): Boolean {
        // The work is queued on the IO scheduler and true is returned at once, whatever the
        // outcome.
        Scheduler.executeIO action@{
            // Empty keys are dropped from the request items, but filterConfigKey below gets the
            // unfiltered keyList.
            val realList = keyList.filter { it.isNotEmpty() }

            val list: List<CheckUpdateConfigItemV2> = realList.map {

                // Each item carries the local max version as configVersion and the cached version
                // as version.
                CheckUpdateConfigItemV2.Builder().run {
                    configCode = it
                    configVersion = configMaxVersion(it)
                    version = configVersion(it)
                    build()
                }
            }

            // Without an update URL the network type is reported and every item fails; no keys are
            // taken from configKeysMgr on this path.
            if (areaHost.configUpdateUrl.isNullOrEmpty()) { // 检查配置
                stateListener.onNetStateChanged(DeviceInfo.getNetworkType(context)) // 获取网络状态
                // 处理请求失败
                callOnItemLoadingFailed(list)
            } else {
                val keyListParam = configKeysMgr.filterConfigKey(keyList)
                // Nothing to request when every key is filtered out.
                if (keyListParam.isNullOrEmpty()) return@action
                if (controller.kitHelper.canUseKitMode()) {
                    print("requestUpdateConfigs 优先kit模式获取配置 ... ...")
                    print("requestUpdateConfigs will checking configList  $list")
                    print("requestUpdateConfigs will checking productId  $productId")
                    print("requestUpdateConfigs will checking keyList  $keyListParam")

                    // The kit helper's check is started before the kit or SDK choice is made.
                    controller.kitHelper.checkUpdate()

                    // Kit data is used only when every key already has local data; otherwise the
                    // SDK request runs, if isCheckUpdate allows it.
                    if (checkConfigList(keyListParam)) {

                        syncRemoteKitConfigs(context, productId, keyListParam, list)
                    } else {
                        print("requestUpdateConfigs 有配置中存在本地没有配置数据的  $list")
                        print("requestUpdateConfigs 切换到SDK模式获取配置 ... ...")

                        if (isCheckUpdate) {
                            doCheckUpdateV3(context, list, productId, keyListParam)
                        }
                    }
                } else {
                    print("requestUpdateConfigs 优先SDK模式获取配置 ... ...")
                    if (isCheckUpdate) {
                        doCheckUpdateV3(context, list, productId, keyListParam)
                    }
                }
            }
            // A new false flag is handed to the controller once the chosen path has returned.
            controller.setTaskRunning(AtomicBoolean(false))
        }

        return true
    }


    /**
     * 同步kit配置项
     */
    fun syncRemoteKitConfigs(context: Context, productId: String, keyList: List<String>, checkUpdateList: List<CheckUpdateConfigItemV2>) {
        // With no condition map there is no kit request and the keys are released at once.
        val mapData = controller.kitHelper.convConditionToJson(keyList, productId)
        if (mapData != null) KitSdk.getConfigData(context, mapData, object : DataCallback<ConfigIpcResponse?> {
            override fun callback(result: ConfigIpcResponse?) {
                print("syncRemoteKitConfigs will checking keyList : $keyList")

                print("syncRemoteKitConfigs will checking result : $result")
                val itemList: MutableList<RemoteKitItem>? = result?.let { controller.kitHelper.convKitItems(it, keyList) }

                print("syncRemoteKitConfigs will checking itemList : $itemList")
                // The kit answer counts only if it has one item per key; e.g. 3 keys and 2 items
                // fall back to the SDK request with the original request list.
                if (itemList == null || itemList.size != keyList.size) {
                    print("syncRemoteKitConfigs kit返回的配置不符合预期，开始通过SDK发起请求获取数据")
                    doCheckUpdateV3(context, checkUpdateList, productId, keyList)
                } else {
                    print("syncRemoteKitConfigs 开始加载kit模式下的配置 : $itemList")
                    if (loadAllKitSource(context, itemList, productId)) {
                        // The kit's product max version is stored only when every kit item loaded.
                        result?.getProductMaxVersion()?.let { dirConfig.updateProductVersion(it) }
                    }
                }
                // Keys are released after the kit result has been handled, whichever branch ran.
                configKeysMgr.clearConfigKey(keyList)
            }
        }) else configKeysMgr.clearConfigKey(keyList)
        // Called once getConfigData returns and regardless of mapData, without waiting on the
        // callback.
        StrategyHelper.syncStrategyConfig(context, controller.productId, controller.kitHelper.host)
    }
}
