package logging

import android.util.Log

/**
 * The config client's logger. Each line goes to the log hook first; unless the hook handles it,
 * it goes to android.util.Log.
 */
class Logger(private val hook: ILogHook? = null) {

    /** Takes the config client's log lines; true means handled, so the line is not printed. */
    interface ILogHook {
        fun d(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
        fun e(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
        fun i(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
        fun v(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
        fun w(tag: String, format: String, error: Throwable?, vararg obj: Any?): Boolean
    }

    fun debug(tag: String, msg: String) {
        if (hook?.d(tag, msg, null) != true) Log.d(tag, msg)
    }

    fun print(tag: String, msg: String) {
        if (hook?.i(tag, msg, null) != true) Log.i(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        if (hook?.w(tag, msg, null) != true) Log.w(tag, msg)
    }

    fun error(tag: String, msg: String) {
        if (hook?.e(tag, msg, null) != true) Log.e(tag, msg)
    }
}
