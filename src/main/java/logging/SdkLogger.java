/*
 * Every method reads the public switches when it is called, so changing them affects only later
 * lines. All output goes under the one TAG, with a caller's tag put in front as "tag: ". The
 * arguments are formatted only after a line passes its gate, so a line that is switched off costs
 * no String.format work.
 */
package logging;

import android.util.Log;

/**
 * Static SDK logger over android.util.Log. Nothing is written until logging is enabled; debug and
 * verbose also need the verbose switch, info the info switch.
 */
public final class SdkLogger {
    public static final String TAG = "AdsSdk";
    public static boolean enabled = false;
    public static boolean verboseLogging = false;
    public static boolean infoLogging = false;

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void setVerboseLogging(boolean flag) {
        verboseLogging = flag;
    }

    public static void setInfoLogging(boolean flag) {
        infoLogging = flag;
    }

    /**
     * An untagged line prints at info level whenever logging is enabled, without the info switch
     * that info() checks.
     */
    public static void log(String format, Object... args) {
        if (enabled) Log.i(TAG, format(format, args));
    }

    public static void verbose(String tag, String format, Object... args) {
        if (enabled && verboseLogging) Log.v(TAG, tag + ": " + format(format, args));
    }

    public static void debug(String format, Object... args) {
        if (enabled && verboseLogging) Log.d(TAG, format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled && verboseLogging) Log.d(TAG, tag + ": " + format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled && infoLogging) Log.i(TAG, tag + ": " + format(format, args));
    }

    /**
     * Warnings and errors need only the master switch, never the verbose or info switch.
     */
    public static void warn(String tag, String format, Object... args) {
        if (enabled) Log.w(TAG, tag + ": " + format(format, args));
    }

    public static void error(String format, Object... args) {
        if (enabled) Log.e(TAG, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled) Log.e(TAG, tag + ": " + format(format, args));
    }

    /**
     * With no arguments the text is returned as is, so a plain message with a percent sign is
     * never parsed as a pattern. For example, debug("100%") prints 100%, while debug("%d%%", 5)
     * goes through String.format and prints 5%.
     */
    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
