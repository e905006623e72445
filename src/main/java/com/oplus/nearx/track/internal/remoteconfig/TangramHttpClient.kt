/*
 * Does the same work as CloudHttpClient, but implements the config library's ICloudHttpClient.
 * Each request becomes a GET TrackRequest carrying the request's configs, headers, params and URL,
 * and it is sent through the upload network built for appId. The reply's code, message and headers
 * are copied into an IResponse, while body and content length are read through lambdas.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger

class TangramHttpClient(private val appId: Long) : ICloudHttpClient {

    override fun sendRequest(request: IRequest): IResponse {
        val baseResponse = NetworkManager.buildUploadNetwork(appId,
                TrackRequest.Builder()
                        .setRequestMethod("GET")
                        .apply {
                            for ((k, v) in request.getConfigs()) {
                                addConfig(k, v.toString())
                            }
                            for ((k, v) in request.getHeader()) {
                                addHeader(k, v)
                            }
                            addParams(request.getParams())
                        }
                        .build(request.getUrl())).sendRequest()

        // The tag is CloudHttpClient, so both classes log under one name.
        logger.d("CloudHttpClient", "body=[${baseResponse.getBody()}]")
        val header = mutableMapOf<String, String>()
        return IResponse(baseResponse.getCode(),
                baseResponse.getMessage(), baseResponse.getHeader(), { baseResponse.getBody() }, { baseResponse.getContentLength() }, header)
    }
}
