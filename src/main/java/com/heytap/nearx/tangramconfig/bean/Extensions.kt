package com.heytap.nearx.tangramconfig.bean

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun ByteArray.gzip(): ByteArray =
    ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(this) } }.toByteArray()

fun ByteArray.unGzip(): ByteArray = GZIPInputStream(inputStream()).use { it.readBytes() }

/** The trace state of a config whose local file is present. */
fun Int.isExist() = this == ConfigTrace.STATE_EXIST

/** The trace state of a config that was just updated. */
fun Int.isSuccess() = this == ConfigTrace.STATE_SUCCESS
