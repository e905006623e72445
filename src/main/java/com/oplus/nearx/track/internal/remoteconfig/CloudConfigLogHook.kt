/*
 * Forwards each call this Logger.ILogHook receives to the track module's logger at the same level,
 * wrapping every forward in safeLogWithUrl. The five level methods share one shape: they pass tag,
 * format and error through unchanged. They keep no state, so the order of calls does not matter.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.utils.logger
import logging.Logger

// The obj array is handed to the logger as a single argument, not spread.
class CloudConfigLogHook : Logger.ILogHook {
    /**
     * Returns true whatever happened inside the block, because the value is a constant and not the
     * result of the forward.
     */
    override fun d(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        safeLogWithUrl {
            logger.d(tag, format, error, obj)
        }
        return true
    }

    /**
     * Same pattern as d, at error level.
     */
    override fun e(
            tag: String,
            format: String,
            error: Throwable?,
            vararg obj: Any?
    ): Boolean {
        safeLogWithUrl {
            logger.e(tag, format, error, obj)
        }
        return true
    }

    override fun i(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        safeLogWithUrl {
            logger.i(tag, format, error, obj)
        }
        return true
    }

    override fun v(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        safeLogWithUrl {
            logger.v(tag, format, error, obj)
        }
        return true
    }

    override fun w(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean {
        safeLogWithUrl {
            logger.w(tag, format, error, obj)
        }
        return true
    }
}
