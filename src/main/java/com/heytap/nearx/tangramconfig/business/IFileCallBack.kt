/*
 * A callback that is handed a config file, which may be null.
 */
package com.heytap.nearx.tangramconfig.business

import java.io.File

interface IFileCallBack {
    fun onFile(file: File?)
}
