/*
 * Stores a verified database config through SignedSource.store, opening the temporary file
 * read-only first, so a file SQLite cannot open throws before the copy.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat

/**
 * Stores a database config (type 1), an SQLite file that must open.
 */
class DatabaseHandleCloudTask(private val dirConfig: DirConfig, private val ret: SourceDownRet, private val stat: TaskStat?) {
    fun execute() = SignedSource.store(dirConfig, ret, stat) { temp, target ->
        SQLiteDatabase.openDatabase(temp.path, null, SQLiteDatabase.OPEN_READONLY).close()
        temp.copyTo(target)
    }
}
