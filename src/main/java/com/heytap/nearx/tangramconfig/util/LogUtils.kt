/*
 * Sends debug messages to android.util.Log under the caller's tag.
 */
package com.heytap.nearx.tangramconfig.util

import android.util.Log

object LogUtils {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
