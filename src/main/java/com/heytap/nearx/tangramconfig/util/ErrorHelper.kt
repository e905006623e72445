package com.heytap.nearx.tangramconfig.util

import logging.Logger
import java.io.File

class ErrorHelper(private val logger: Logger) {

    /** The config's file, or null with an error logged when there is none. */
    fun existingFile(configCode: String, file: File?): File? =
        file?.takeIf { it.exists() } ?: null.also { logger.error("CloudConfig", "config[$configCode] has no local file") }
}
