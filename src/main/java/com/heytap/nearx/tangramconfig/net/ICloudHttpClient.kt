/*
 * Defines how config requests are sent and gives a default blocking GET over HttpURLConnection.
 * The default appends the params as a query, applies headers and timeouts, and returns the body
 * lazily.
 */
package com.heytap.nearx.tangramconfig.net

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Sends the config client's requests; registered as a component of the controller, else [DEFAULT].
 */
interface ICloudHttpClient {

    fun sendRequest(request: IRequest): IResponse

    companion object {
        /** A blocking GET through HttpURLConnection. */
        val DEFAULT: ICloudHttpClient = object : ICloudHttpClient {
            override fun sendRequest(request: IRequest): IResponse {
                val query = request.getParams().entries.joinToString("&") {
                    URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
                }
                val url = if (query.isEmpty()) request.getUrl()
                else request.getUrl() + (if (request.getUrl().contains("?")) "&" else "?") + query
                val connection = URL(url).openConnection() as HttpURLConnection
                request.getHeader().forEach { (k, v) -> connection.setRequestProperty(k, v) }
                // Builder.setTimeOut stores these values as Integers. Reading them through
                // toString lets any number type work, and a negative value keeps the connection's
                // default.
                request.getConfigs()[IRequest.CONNECT_TIMEOUT]?.toString()?.toInt()?.takeIf { it >= 0 }
                    ?.let { connection.connectTimeout = it }
                request.getConfigs()[IRequest.READ_TIMEOUT]?.toString()?.toInt()?.takeIf { it >= 0 }
                    ?.let { connection.readTimeout = it }
                // Reading responseCode sends the request and blocks until the status line arrives.
                val code = connection.responseCode
                val header = connection.headerFields.filterKeys { it != null }
                    .mapValues { it.value.joinToString(",") }
                // The body lambda reads the input stream for codes below 400 and the error stream
                // otherwise, then disconnects. It runs only on the first IResponse.body() call, so
                // the connection stays open until then.
                return IResponse(code, connection.responseMessage, header, {
                    (if (code < 400) connection.inputStream else connection.errorStream)
                        ?.use { it.readBytes() }.also { connection.disconnect() }
                }, { connection.contentLengthLong }, emptyMap())
            }
        }
    }
}
