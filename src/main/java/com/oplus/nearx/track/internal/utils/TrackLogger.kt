/*
 * Formats track messages with a bracketed tag prefix and writes them at the chosen level to
 * android.util.Log under one shared tag.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Log

/** The track SDK's logger. */
val logger = TrackLogger()

/**
 * Logs to android.util.Log under the track tag; a message with arguments is a format.
 */
class TrackLogger {
    fun d(tag: String, msg: String, throwable: Throwable? = null, obj: Array<out Any?>? = null) {
        Log.d(TAG, text(tag, msg, obj), throwable)
    }

    fun e(tag: String, msg: String, throwable: Throwable? = null, obj: Array<out Any?>? = null) {
        Log.e(TAG, text(tag, msg, obj), throwable)
    }

    fun i(tag: String, msg: String, throwable: Throwable? = null, obj: Array<out Any?>? = null) {
        Log.i(TAG, text(tag, msg, obj), throwable)
    }

    fun v(tag: String, msg: String, throwable: Throwable? = null, obj: Array<out Any?>? = null) {
        Log.v(TAG, text(tag, msg, obj), throwable)
    }

    fun w(tag: String, msg: String, throwable: Throwable? = null, obj: Array<out Any?>? = null) {
        Log.w(TAG, text(tag, msg, obj), throwable)
    }

    // Example: tag "Net", msg "sent %d" and obj [3] give "[Net] sent 3". With obj null or empty,
    // the message is used as is, so a stray % does not throw.
    private fun text(tag: String, msg: String, obj: Array<out Any?>?) =
        "[$tag] " + if (obj.isNullOrEmpty()) msg else String.format(msg, *obj)

    companion object {
        // Every level logs under this one tag; the caller's tag goes into the text instead.
        const val TAG = "Track"
    }
}
