/*
 * Turns the signed container that came inline in a check answer's item into a verified temporary
 * file by passing its bytes to SignedSource.read.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.tangramconfig.bean.UpdateConfigItemV3

/**
 * A config whose signed container came inline in the check answer.
 */
class ContentHandleCloudTask(
    private val dirConfig: DirConfig,
    private val stat: TaskStat,
    private val item: UpdateConfigItemV3,
    private val signatureKey: String
) {
    /**
     * The item's config code and type replace the ones in the container's metadata, and a failed
     * signature check returns an empty temp path.
     */
    fun execute(): SourceDownRet =
        SignedSource.read(dirConfig, item.content.toByteArray(), signatureKey, stat, item.config_code, item.type)
}
