package com.heytap.nearx.tangramconfig.retry

/**
 * Tries a download three times and keeps the time of the last failed check.
 */
class DefaultRetryPolicy : IRetryPolicy {
    override val retryTime = 3L

    var lastFailedTime: String? = null
        private set

    override fun onCheckUpdateFailed(time: String) {
        lastFailedTime = time
    }

    override fun onRetrySuccess() {
        lastFailedTime = null
    }
}
