package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.io.InputStream

/**
 * A config shipped with the app: its signed container names the config and its type.
 */
class LocalSourceCloudTask(
    private val dirConfig: DirConfig,
    private val input: InputStream,
    private val signatureKey: String,
    private val trace: (String) -> ConfigTrace
) {
    fun execute(): SourceDownRet =
        SignedSource.read(dirConfig, input.use { it.readBytes() }, signatureKey, null, null, null).also {
            // the asset's config is traced from here on
            trace(it.updateConfig.configId)
        }
}
