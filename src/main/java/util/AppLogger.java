/*
 * Routes the app's log calls to android.util.Log under many alias names; each level has one method
 * doing the work and the others delegate to it. Debug, info and verbose output depends on a
 * process-wide flag that starts off and that no method turns off again. Warnings and errors are
 * written regardless of the flag. A null tag falls back to the class tag, and any message object
 * is turned into text with String.valueOf.
 */
package util;

import android.os.SystemClock;
import android.util.Log;

/**
 * The app's log. Debug, info and verbose lines are written once logs are turned on
 * (remote config "enableHoodLogs" calls {@link #enableLogs()}); warnings and errors always.
 */
public final class AppLogger {

    private static final String TAG = "AppLogger";
    /**
     * Volatile so that once one thread turns logs on, other threads see the new value. Nothing
     * here sets it back to false.
     */
    private static volatile boolean logsEnabled = false;

    private AppLogger() {
    }

    public static void enableLogs() {
        logsEnabled = true;
    }

    public static boolean isLogsEnabled() {
        return logsEnabled;
    }

    private static String text(Object message) {
        // String.valueOf does not throw on null: a null message is logged as the text "null".
        return String.valueOf(message);
    }

    private static String tag(String tag) {
        // A null tag would be passed on to Log as it is, so the class tag stands in for it.
        return tag == null ? TAG : tag;
    }

    // debug
    public static void debug(String tag, Object message) {
        if (logsEnabled) Log.d(tag(tag), text(message));
    }

    public static void d(String tag, Object message) {
        debug(tag, message);
    }

    public static void b(String tag, Object message) {
        debug(tag, message);
    }

    public static void logDebug(String tag, Object message) {
        debug(tag, message);
    }

    public static void log(String tag, Object message) {
        debug(tag, message);
    }

    public static void print(String tag, Object message) {
        debug(tag, message);
    }

    /** A step of a timed flow, with the time since boot so that steps can be compared. */
    public static void timing(String tag, Object message) {
        // elapsedRealtime counts from boot, including deep sleep. For example, steps stamped
        // @5000ms and @5250ms were 250 ms apart even if the device slept between them.
        debug(tag, text(message) + " @" + SystemClock.elapsedRealtime() + "ms");
    }

    // info
    public static void info(String tag, Object message) {
        if (logsEnabled) Log.i(tag(tag), text(message));
    }

    public static void i(String tag, Object message) {
        info(tag, message);
    }

    public static void logInfo(String tag, Object message) {
        info(tag, message);
    }

    public static void logEvent(String event, Object detail) {
        // The event name becomes the log tag, and the detail becomes the message.
        info(event, detail);
    }

    // verbose
    public static void verbose(String tag, Object message) {
        if (logsEnabled) Log.v(tag(tag), text(message));
    }

    public static void v(String tag, Object message) {
        verbose(tag, message);
    }

    public static void logVerbose(String tag, Object message) {
        verbose(tag, message);
    }

    public static void logTrace(String tag, Object message) {
        verbose(tag, message);
    }

    // warning
    public static void warn(String tag, Object message) {
        // Unlike debug, info and verbose, this is written whether or not logs are enabled.
        Log.w(tag(tag), text(message));
    }

    public static void w(String tag, Object message) {
        warn(tag, message);
    }

    public static void logWarning(String tag, Object message) {
        warn(tag, message);
    }

    // error
    public static void error(String tag, Object message) {
        Log.e(tag(tag), text(message));
    }

    public static void e(String tag, Object message) {
        error(tag, message);
    }

    public static void logError(String tag, Object message) {
        error(tag, message);
    }

    /** Logs an exception with its stack trace, or any other value as an error line. */
    public static void error(Object problem) {
        // A null problem is not a Throwable, so it takes the else branch and is logged as "null".
        if (problem instanceof Throwable) {
            Throwable t = (Throwable) problem;
            // A null exception message shows as "null". Passing the throwable makes Log append its
            // stack trace.
            Log.e(TAG, String.valueOf(t.getMessage()), t);
        } else {
            Log.e(TAG, text(problem));
        }
    }

    public static void e(Object problem) {
        error(problem);
    }

    public static void logError(Object problem) {
        error(problem);
    }

    public static void logException(Object problem) {
        error(problem);
    }

    public static void registerException(Object problem) {
        error(problem);
    }

    public static void log(Object problem) {
        error(problem);
    }
}
