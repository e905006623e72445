/*
 * Stores a verified file config by copying its temporary file unchanged to the config's versioned
 * path through SignedSource.store.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat

/**
 * Stores a file config (type 2) as it came.
 */
class FileHandleCloudTask(private val dirConfig: DirConfig, private val ret: SourceDownRet, private val stat: TaskStat?) {
    fun execute() = SignedSource.store(dirConfig, ret, stat) { temp, target -> temp.copyTo(target) }
}
