package com.heytap.nearx.tangramconfig.bean

import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun ByteArray.gzip(): ByteArray =
    ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(this) } }.toByteArray()

fun ByteArray.unGzip(): ByteArray = GZIPInputStream(inputStream()).use { it.readBytes() }

/** The trace state of a config whose local file is present. */
fun Int.isExist() = this == ConfigTrace.STATE_EXIST

/** The trace state of a config that was just updated. */
fun Int.isSuccess() = this == ConfigTrace.STATE_SUCCESS

fun File.toSource(): Source = source()

fun File.toSink(): Sink = sink()

fun Source.toBuffer(): BufferedSource = buffer()

fun Sink.toBuffer(): BufferedSink = buffer()
