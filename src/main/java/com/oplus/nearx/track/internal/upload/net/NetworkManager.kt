package com.oplus.nearx.track.internal.upload.net

import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest

object NetworkManager {
    fun buildUploadNetwork(appId: Long, request: TrackRequest) = UploadNetwork(appId, request)
}

/**
 * Sends a track request of an app. The only requests are the config client's GETs, so they go out
 * through its HTTP client.
 */
class UploadNetwork(private val appId: Long, private val request: TrackRequest) {
    fun sendRequest(): BaseResponse {
        val response = ICloudHttpClient.DEFAULT.sendRequest(IRequest(request.url, request.header, request.params, request.configs))
        return BaseResponse(response.code, response.message, response.header, response.body(), response.contentLength)
    }
}

/** An answer with its body read once. */
class BaseResponse(
    private val code: Int,
    private val message: String?,
    private val header: Map<String, String>,
    private val body: ByteArray?,
    private val contentLength: Long
) {
    fun getCode() = code

    fun getMessage() = message

    fun getHeader() = header

    fun getBody() = body

    fun getContentLength() = contentLength
}
