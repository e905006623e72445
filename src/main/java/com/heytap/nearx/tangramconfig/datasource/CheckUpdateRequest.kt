/*
 * Sends a check-update query for one product and turns the reply into a CheckUpdateConfigResponse.
 * requestUpdateConfig takes conditions from matchConditions for the given request type, wraps them
 * with the items and productId, and passes the request to sendCheckUpdateRequest. That method puts
 * the encoded request into the URL and sends it through the client. On a good reply it saves the
 * parting-product-minutes header through the controller's discreteTimeManager, then decodes the
 * gzipped body. Failures are logged and returned as a response that carries only a code, rather
 * than thrown.
 */
package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.tangramconfig.bean.CheckUpdateConfigItemV2 as CheckUpdateConfigItem
import com.heytap.tangramconfig.bean.CheckUpdateConfigRequestV2 as CheckUpdateConfigRequest
import com.heytap.tangramconfig.bean.CheckUpdateConfigResponseV2 as CheckUpdateConfigResponse
import com.heytap.tangramconfig.bean.SystemCondition
import com.heytap.nearx.tangramconfig.bean.gzip
import com.heytap.nearx.tangramconfig.bean.unGzip
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import java.util.Base64
import logging.Logger
import java.io.IOException
import java.util.concurrent.TimeoutException

/**
 * Keeps no state between calls apart from the fixed interval key, so each call builds and sends a
 * fresh request.
 */
class CheckUpdateRequest(
    private val client: ICloudHttpClient,
    private val cloudConfigCtrl: TangramConfigCtrl,
    private val productId: String,
    private val matchConditions: MatchConditions
) {

    /**
     * Logs under the given tag, "Request" by default; the message may be any object, null
     * included, because it is rendered with toString.
     */
    private fun error(message: Any?, tag: String = "Request") {
        logger.error(tag, message.toString())
    }

    private fun print(message: Any?, tag: String = "Request") {
        logger.print(tag, message.toString())
    }

    val logger: Logger = cloudConfigCtrl.logger

    /**
     * Key for this product's stored interval parameter. For example, productId "abc" gives
     * "abc-intervalParameter".
     */
    private val INTERVAL_PARAMS = productId + "-intervalParameter"

    private fun sendCheckUpdateRequest(
        checkUpdateUrl: String,
        request: CheckUpdateConfigRequest
    ): CheckUpdateConfigResponse {
        // The request travels in the query string, not in a body. It is ADAPTER-encoded, then
        // gzipped, then URL-safe Base64 encoded so it can sit in a parameter. The header falls
        // back to an empty string when product_id is null.
        val req = IRequest.Builder().url(
            checkUpdateUrl.toUrl(
                Base64.getUrlEncoder()
                    .encodeToString(CheckUpdateConfigRequest.ADAPTER.encode(request).gzip())
            )
        )
                .addHeader(HEADER_KEY, request.product_id ?: "")
                .setTimeOut(10000, 10000, -1)
                .build()
        // Declared outside the try so the fallback at the end can still report the status code of
        // a reply that arrived.
        var response: IResponse? = null
        try {
            response = client.sendRequest(req)
            // A non-success status and a missing body both fall through to the fallback response;
            // any body present is logged as UTF-8 text.
            if (!response.isSuccess || response.body() == null) {
                error(
                    "url: ${req.url} , request: $request " +
                            "\n error response: code[${response.code}], reason: ${response.message}, \n header[${response.header}]," +
                            "\n body:[${response.body()?.let { String(it, Charsets.UTF_8) }}] "
                )
            } else {
                // The interval header is stored before the body is decoded, so it is kept even if
                // decoding then throws an IOException.
                updateSpTimeParams(response)
                return CheckUpdateConfigResponse.ADAPTER
                    .decode(response.body()!!.unGzip())
                    .also {
                        print("url: ${req.url} \n request: $request \n response: $it")
                    }
            }
        } catch (e: IOException) {
            error("url: ${req.url} , request: $request \n error :$e ")
        } catch (e: TimeoutException) {
            error("url: ${req.url} , request: $request \n error :$e  ")
        }
        // Reached on every failure path. The code is the reply's code if one arrived, or -1 when
        // sendRequest threw before assigning it; the item list is empty and the other fields are
        // null.
        return CheckUpdateConfigResponse(response?.code ?: -1, emptyList(), null, null)
    }

    /**
     * Joins with "&" when the URL already has a query and "?" otherwise. For example, "/check"
     * becomes "/check?body=X&cloudConfigVersion=unspecified", while "/check?a=1" becomes
     * "/check?a=1&body=X&cloudConfigVersion=unspecified".
     */
    private fun String.toUrl(encodedBody: String): String {
        val tempUrl = if (this.contains("?")) {
            "$this&"
        } else {
            "$this?"
        }

        return "${tempUrl}body=$encodedBody&cloudConfigVersion=unspecified"
    }

    private fun updateSpTimeParams(response: IResponse) {
        // Whatever get returns is converted with toString before it is passed to the time manager.
        val partingProductMinutes = response.header.get("parting-product-minutes").toString()
        logger.print("partingProductMinutes", "partingProductMinutes is $partingProductMinutes")
        cloudConfigCtrl.discreteTimeManager.updateIntervalTimeParamsWithSP(
            INTERVAL_PARAMS,
            partingProductMinutes
        )
    }

    /**
     * 发送检查更新请求
     */
    fun requestUpdateConfig(
        checkUpdateUrl: String,
        items: List<CheckUpdateConfigItem>,
        requestType: Int
    ): CheckUpdateConfigResponse {
        // The conditions sent depend on requestType; only the fields copied below reach the
        // server.
        val systemCondition = matchConditions.requestConditions(requestType)
        // Eleven condition fields are copied, and the last four SystemCondition slots are left
        // null. systemCondition.map fills the slot after the condition, and the final two request
        // fields are null.
        return sendCheckUpdateRequest(
            checkUpdateUrl,
            CheckUpdateConfigRequest(
                items,
                productId,
                SystemCondition(
                    systemCondition.package_name,
                    systemCondition.version_code,
                    systemCondition.build_number,
                    systemCondition.channel_id,
                    systemCondition.platform_brand,
                    systemCondition.platform_os_version,
                    systemCondition.platform_android_version,
                    systemCondition.model,
                    systemCondition.regionCode,
                    systemCondition.adg,
                    systemCondition.preview,
                    null, null, null, null
                ),
                systemCondition.map,
                null, null
            )
        )
    }

    companion object {
        /**
         * Header name that carries the product id, or an empty string.
         */
        private const val HEADER_KEY = "cloud_conf_product_id"
    }
}
