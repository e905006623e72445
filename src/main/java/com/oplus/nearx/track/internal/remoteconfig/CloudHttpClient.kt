/*
 * Runs an HTTP request described by the config library's IRequest on the track module's own
 * network stack, then wraps the reply back into an IResponse. sendRequest copies the request into
 * a TrackRequest, sends it through the network built for appId, logs the body, and returns a
 * response.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger

class CloudHttpClient(private val appId: Long) {

    fun sendRequest(request: IRequest): IResponse {
        // The method is always GET, whatever the IRequest holds.
        val baseResponse = NetworkManager.buildUploadNetwork(appId,
                TrackRequest.Builder()
                        .setRequestMethod("GET")
                        .apply {
                            for ((k, v) in request.getConfigs()) {
                                // Config values can be of any type, so each one is stringified;
                                // headers are copied unchanged.
                                addConfig(k, v.toString())
                            }

                            for ((k, v) in request.getHeader()) {
                                addHeader(k, v)
                            }
                            addParams(request.getParams())
                        }
                        .build(request.getUrl())).sendRequest()

        logger.d("CloudHttpClient", "body=[${baseResponse.getBody()}]")
        val header = mutableMapOf<String, String>()
        // Body and content length are passed as lambdas, so they are fetched only when the
        // IResponse invokes them.
        return IResponse(baseResponse.getCode(),
                baseResponse.getMessage(), baseResponse.getHeader(), { baseResponse.getBody() }, { baseResponse.getContentLength() }, header)
    }
}
