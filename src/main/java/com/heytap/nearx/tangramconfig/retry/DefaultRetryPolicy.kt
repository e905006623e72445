package com.heytap.nearx.tangramconfig.retry

/**
 * Tries a download three times.
 */
class DefaultRetryPolicy : IRetryPolicy {
    override val retryTime = 3L

    override fun onCheckUpdateFailed(time: String) {
    }

    override fun onRetrySuccess() {
    }
}
