package com.heytap.nearx.tangramconfig.util

import java.io.File
import java.util.zip.ZipInputStream

object UnzipUtils {

    /** Unzips the first entry of a zip next to it; null when the zip holds no entry or can't be read. */
    fun unAFileZip(file: File): File? = try {
        ZipInputStream(file.inputStream()).use { zip ->
            zip.nextEntry?.let { File(file.parentFile, file.name + ".unzip").apply { outputStream().use { zip.copyTo(it) } } }
        }
    } catch (e: Exception) {
        null
    }
}
