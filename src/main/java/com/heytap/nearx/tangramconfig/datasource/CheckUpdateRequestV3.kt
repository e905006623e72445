/*
 * Builds a batch check-update request holding one product entry plus a shared block of common
 * device data, sends it in the URL, and returns the first product in the reply.
 * requestUpdateConfig fills a SystemCondition from matchConditions and the id provider, and fills
 * a CommonSystemCondition with device ids and OS details. It also rebuilds each item and adds a
 * random request id before calling sendCheckUpdateRequest. requestUpdateConfig sets pkgName, which
 * sendCheckUpdateRequest reads for its header, so it has to run first. A send failure, a non-200
 * error_code or an empty product list all give null.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.os.Build
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.bean.gzip
import com.heytap.nearx.tangramconfig.bean.unGzip
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import java.util.Base64
import com.heytap.tangramconfig.bean.BatchCheckUpdateConfigRequest
import com.heytap.tangramconfig.bean.BatchCheckUpdateConfigResponse
import com.heytap.tangramconfig.bean.CheckUpdateConfigItemV2
import com.heytap.tangramconfig.bean.CheckUpdateConfigRequestV2
import com.heytap.tangramconfig.bean.CheckUpdateConfigResponseV3
import com.heytap.tangramconfig.bean.CommonSystemCondition
import com.heytap.tangramconfig.bean.SystemCondition
import logging.Logger
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeoutException

/**
 * Shares the same constructor inputs as CheckUpdateRequest but returns null instead of a fallback
 * response.
 */
class CheckUpdateRequestV3 constructor(
    private val client: ICloudHttpClient,
    private val controller: TangramConfigCtrl,
    private val productId: String,
    private val matchConditions: MatchConditions
) {

    private fun error(message: Any?, tag: String = "Request") = logger.error(tag, message.toString())

    private fun print(message: Any?, tag: String = "Request") = logger.print(tag, message.toString())

    val logger: Logger = controller.logger
    /**
     * When the controller has no id provider, every id field in both condition blocks is sent as
     * null.
     */
    val provider: IIdProvider? = controller.idProvider
    /**
     * Mutable state shared by all calls on this instance. It stays empty until requestUpdateConfig
     * assigns the package name.
     */
    var pkgName = ""

    /**
     * Same key format as in CheckUpdateRequest, so both classes write the same stored interval for
     * a given productId.
     */
    private val INTERVAL_PARAMS = productId + "-intervalParameter"

    private fun sendCheckUpdateRequest(
        checkUpdateUrl: String,
        request: BatchCheckUpdateConfigRequest
    ): CheckUpdateConfigResponseV3? {
        val url = checkUpdateUrl.toUrl(request)
        print("sendCheckUpdateRequest url : " + url)

        // The package-name header uses whatever pkgName holds when the request is built.
        val req = IRequest.Builder()
            .url(url)
            .addHeader(HEADER_KEY, pkgName)
            .setTimeOut(10000, 10000, -1)
            .build()

        try {
            val response = client.sendRequest(req)
            print("sendCheckUpdateRequest batchResponse isSuccess : " + response.isSuccess)
            // A failed status or a missing body is only logged; control then reaches the final
            // return of null.
            if (!response.isSuccess || response.body() == null) {
                error(
                    "url: ${req.url} , request: $request " +
                            "\n error response: code[${response.code}], reason: ${response.message}, \n header[${response.header}]," +
                            "\n body:[${response.body()?.let { String(it, Charsets.UTF_8) }}] "
                )
            } else {
                // The body is unzipped and then decoded as a batch reply, which may hold several
                // products.
                val batchResponse = BatchCheckUpdateConfigResponse.ADAPTER
                    .decode(response.body()!!.unGzip())
                    .also {
                        print("url: ${req.url} \n request: $request \n response: $it")
                    }
                // A reply is accepted only when error_code is 200 and at least one product is
                // present. Any other decoded reply returns null without touching the stored
                // interval.
                if (batchResponse.error_code == 200 && batchResponse.product != null &&
                    batchResponse.product!!.size > 0
                ) {
                    print("batchResponse : $batchResponse")
                    print("batchResponse productList : " + batchResponse.product)
                    // The interval header is saved only for accepted replies.
                    updateSpTimeParams(response)
                    // Only the first product is returned; any later entries are dropped.
                    return batchResponse.product!!.get(0)
                }
            }
        } catch (e: IOException) {
            error("url: ${req.url} , request: $request \n error :$e ")
        } catch (e: TimeoutException) {
            error("url: ${req.url} , request: $request \n error :$e  ")
        } catch (e: IndexOutOfBoundsException) {
            error("url: ${req.url} , request: $request \n error :$e  ")
        } catch (e: Exception) {
            error("url: ${req.url} , request: $request \n error :$e  ")
        }
        // Shared exit for every rejected reply and every caught exception.
        return null
    }

    /**
     * Always starts the query with "?", so it expects a URL without a query of its own. For
     * example, "/check" becomes "/check?body=X&sdkVersion=1105", where X is the gzipped, URL-safe
     * Base64 batch.
     */
    private fun String.toUrl(request: BatchCheckUpdateConfigRequest): String {
        return this + "?body=" + Base64.getUrlEncoder()
            .encodeToString(BatchCheckUpdateConfigRequest.ADAPTER.encode(request).gzip()) + "&sdkVersion=1105"
    }

    /**
     * Same storing step as in CheckUpdateRequest, keyed by INTERVAL_PARAMS.
     */
    private fun updateSpTimeParams(response: IResponse) {
        val partingProductMinutes = response.header.get("parting-product-minutes").toString()
        logger.print("partingProductMinutes", "partingProductMinutes is $partingProductMinutes")
        controller.discreteTimeManager.updateIntervalTimeParamsWithSP(
            INTERVAL_PARAMS,
            partingProductMinutes
        )
    }

    /**
     * 发送检查更新请求
     */
    fun requestUpdateConfig(
        checkUpdateUrl: String,
        items: List<CheckUpdateConfigItemV2>,
        requestType: Int
    ): CheckUpdateConfigResponseV3? {
        // Receives exactly one built request below, for this instance's productId.
        val productList = ArrayList<CheckUpdateConfigRequestV2>()

        // 组装request参数
        val systemCondition = SystemCondition.Builder()
        val commonSystemCondition =
            CommonSystemCondition.CommonSystemConditionBuilder()
        // The outer envelope: a product list plus a single common condition block.
        val requestBatch = BatchCheckUpdateConfigRequest.Builder()
        val requestV2Builder = CheckUpdateConfigRequestV2.RequestBuilder()

        print("++ matchConditions : $matchConditions")

        // 将系统信息和公共参数分类，系统信息使用SystemCondition，公共参数使用commonSystemCondition
        this.pkgName = matchConditions.package_name
        // Holds the app and device fields. Unlike the older request, it also carries versionName,
        // the screen resolution and imei.
        systemCondition.setAdgModel(matchConditions.adg)
        systemCondition.setBuildNumber(matchConditions.build_number)
        systemCondition.setChannelId(matchConditions.channel_id)
        systemCondition.setModel(matchConditions.model)
        systemCondition.setPackageName(matchConditions.package_name)
        systemCondition.setPlatformBrand(matchConditions.platform_brand)
        systemCondition.setPreview(matchConditions.preview)
        systemCondition.setRegionCode(matchConditions.regionCode)
        systemCondition.setVersionCode(matchConditions.version_code)
        systemCondition.setPlatformOsVersion(matchConditions.platform_os_version)
        systemCondition.setPlatformAndroidVersion(matchConditions.platform_android_version)
        systemCondition.versionName = matchConditions.versionName
        systemCondition.resolutionWidth = matchConditions.resolution_width
        systemCondition.resolutionHeight = matchConditions.resolution_height
        systemCondition.imei = provider?.imei

        // 公共参数使用commonSystemCondition
        commonSystemCondition.duid = provider?.duid
        commonSystemCondition.ouid = provider?.ouid
        commonSystemCondition.guid = provider?.guid
        commonSystemCondition.imei = provider?.imei

        // The model and brand repeat the system condition values. android_version comes from the
        // running device's Build.VERSION.RELEASE, not from matchConditions, and os_version comes
        // from the controller.
        commonSystemCondition.model = matchConditions.model
        commonSystemCondition.platform_brand = matchConditions.platform_brand
        commonSystemCondition.android_version = Build.VERSION.RELEASE
        commonSystemCondition.os_version = controller.OSVersion

        // The builder is built here only for logging and is built again when it is attached below.
        print("++ SystemCondition : " + systemCondition.build())
        val itemList = ArrayList<CheckUpdateConfigItemV2>()
        // Each item is rebuilt from only config_code, version and config_version, so any other
        // item fields are not sent.
        items.forEach { item ->
            if (item == null) {
                return@forEach
            } else {
                val itemBuilder = CheckUpdateConfigItemV2.Builder()
                itemBuilder.setConfigCode(item.config_code)
                // Version is set only when non-null, so otherwise the builder's default stays in
                // place.
                item.version?.let { itemBuilder.setVersion(it) }
                itemBuilder.configVersion = item.config_version
                itemList.add(itemBuilder.build())
            }
        }
        requestV2Builder.setItemList(itemList)
        requestV2Builder.setSystemCondition(systemCondition.build())
        requestV2Builder.productId = productId
        // A fresh random id is generated for every call, so repeated calls never share a request
        // id.
        requestV2Builder.setReqId(UUID.randomUUID().toString())
        // Every entry of matchConditions.map is added to the product's custom parameters.
        requestV2Builder.customParams.putAll(matchConditions.map)
        productList.add(requestV2Builder.build())

        requestBatch.product.addAll(productList)
        requestBatch.setCommonSystemCondition(commonSystemCondition.build())
        print("++ batchRequestV2 : " + requestBatch.build())

        return sendCheckUpdateRequest(
            checkUpdateUrl,
            requestBatch.build()
        )
    }

    companion object {
        /**
         * Header that carries pkgName rather than the product id.
         */
        private const val HEADER_KEY = "X-PkgName"
    }
}
