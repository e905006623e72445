/*
 * Delivers a result of type T, or the Throwable when the work fails.
 */
package com.heytap.nearx.tangramconfig.api

interface Callback<T> {
    fun onResult(data: T)

    fun onFailure(t: Throwable)
}
