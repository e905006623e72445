/*
 * Stores a verified plugin config by unpacking its zip temporary file into a directory at the
 * config's versioned path, through SignedSource.store.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Stores a plugin config (type 3), a zip unpacked into the config's directory.
 */
class PluginFileHandlerCloudTask(private val dirConfig: DirConfig, private val ret: SourceDownRet, private val stat: TaskStat?) {
    fun execute() = SignedSource.store(dirConfig, ret, stat) { temp, target ->
        target.mkdirs()
        // Directory entries are skipped, and each file's parent directories are created from the
        // entry name, so nested paths land under target.
        ZipInputStream(temp.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.filter { !it.isDirectory }.forEach { entry ->
                File(target, entry.name).apply { parentFile?.mkdirs() }.outputStream().use { zip.copyTo(it) }
            }
        }
    }
}
