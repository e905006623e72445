/*
 * Fetches a config's signed container over HTTP, trying again after failures, then hands the bytes
 * to SignedSource.read for verification. The stat records the download step and the last IO error.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.tangramconfig.bean.UpdateConfigItemV3
import java.io.IOException

/**
 * Downloads a config's signed container from the item's url, trying up to maxRetry times.
 */
class NetSourceDownCloudTask(
    private val dirConfig: DirConfig,
    private val httpClient: ICloudHttpClient,
    private val stat: TaskStat,
    private val item: UpdateConfigItemV3,
    private val signatureKey: String,
    private val maxRetry: Int
) {
    fun execute(): SourceDownRet {
        stat.setTaskStep(TaskStat.STEP_DOWNLOAD)
        var bytes: ByteArray? = null
        var error: IOException? = null
        var tries = 0
        // The loop makes at least one try and stops at the first body it gets: maxRetry 0 gives 1
        // try, and 3 gives 3. A non-2xx answer yields a null body and uses up a try without
        // recording an error.
        while (bytes == null && tries++ < maxOf(1, maxRetry)) {
            bytes = try {
                // Connect and read timeouts are 10 seconds each, and the write timeout of -1 is
                // left unset.
                httpClient.sendRequest(IRequest.Builder().url(item.url).setTimeOut(10000, 10000, -1).build())
                    .takeIf { it.isSuccess }?.body()
            } catch (e: IOException) {
                // Only the last IOException is kept and reported.
                error = e
                null
            }
        }
        if (bytes == null) {
            error?.let { stat.onException(it) }
            // An empty temp path makes isDataValid false, and a missing type or version in the
            // item becomes 0.
            return SourceDownRet(ConfigData(item.config_code, item.type ?: 0, item.version ?: 0, null), "")
        }
        return SignedSource.read(dirConfig, bytes, signatureKey, stat, item.config_code, item.type)
    }
}
