package com.heytap.nearx.tangramconfig.retry

interface IRetryPolicy {
    /** How often a config download is tried. */
    val retryTime: Long

    fun onCheckUpdateFailed(time: String)

    fun onRetrySuccess()
}
