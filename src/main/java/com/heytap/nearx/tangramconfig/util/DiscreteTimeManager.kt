package com.heytap.nearx.tangramconfig.util

import android.content.Context

/**
 * Keeps the server's check interval and the time of the last check.
 */
class DiscreteTimeManager(context: Context, productId: String) {

    private val sp = context.getSharedPreferences("tangram_time_$productId", Context.MODE_PRIVATE)

    fun updateIntervalTimeParamsWithSP(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun updateLastCheckUpdateTimeWithSP(key: String, time: Long) = sp.edit().putLong(key, time).apply()
}
