/*
 * Wraps android.util.Log in two styles. The plain methods (log, d, debug, verbose, info, warn,
 * error) write only while enabled is true. logVerbose and logError instead consult Log.isLoggable
 * and prefix the message with the caller's class, method and line, taken from the current thread's
 * stack trace.
 */
package app.log;

import android.annotation.SuppressLint;
import android.util.Log;

import com.smart.cleaner.StringResolver;

import java.util.Locale;

public class Logger {
    // Set false to silence the plain tag/message members below.
    public static boolean enabled = true;

    static {
        StringResolver.resolve("");
    }

    // Simple name of the class one frame above the logging caller, without package and inner-class suffix
    public static String getCallerClassName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Stacks shorter than four frames give null instead of a name.
        if (stackTrace == null || stackTrace.length < 4) {
            return null;
        }
        String clsName = stackTrace[5].getClassName();
        if (clsName == null) {
            return null;
        }
        // Cuts everything up to the last separator, then any inner-class suffix, so "Outer$Inner"
        // becomes "Outer".
        int lastIndex = clsName.lastIndexOf(StringResolver.resolve(""));
        if (lastIndex != -1) {
            clsName = clsName.substring(lastIndex + 1);
        }
        int outerClassStartIndex = clsName.indexOf('$');
        if (outerClassStartIndex != -1) {
            clsName = clsName.substring(0, outerClassStartIndex);
        }
        return clsName;
    }

    public static String getCallerTagName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null || stackTrace.length < 4) {
            return null;
        }
        // Reads frame 4, one frame nearer the logger than getCallerClassName, and trims the name
        // the same way.
        String clsName = stackTrace[4].getClassName();
        if (clsName == null) {
            return null;
        }
        int lastIndex = clsName.lastIndexOf(StringResolver.resolve(""));
        if (lastIndex != -1) {
            clsName = clsName.substring(lastIndex + 1);
        }
        int outerClassStartIndex = clsName.indexOf('$');
        if (outerClassStartIndex != -1) {
            clsName = clsName.substring(0, outerClassStartIndex);
        }
        return clsName;
    }

    @SuppressLint({"DefaultLocale"})
    public static String getCallerMethodInfo() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null || stackTrace.length < 4) {
            return null;
        }
        String methodName = stackTrace[4].getMethodName();
        int lineNumber = stackTrace[4].getLineNumber();
        // Combines the class from getCallerClassName with the method name and line number of frame
        // 4 into the prefix placed before the message.
        return String.format(StringResolver.resolve(""), getCallerClassName(), methodName, Integer.valueOf(lineNumber), Locale.CHINESE);
    }

    /**
     * Because this returns true, logVerbose and logError always keep the tag they were given.
     */
    public static boolean shouldUseCallerTag() {
        return true;
    }

    /**
     * Depends on the system log level set for the tag, not on the enabled switch.
     */
    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static void logVerbose(String tag, String message) {
        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(!shouldUseCallerTag() ? getCallerTagName() : tag, getCallerMethodInfo() + message);
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(!shouldUseCallerTag() ? getCallerTagName() : tag, getCallerMethodInfo() + message, throwable);
        }
    }

    /**
     * d and debug route here, so enabled silences all three.
     */
    public static void log(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void verbose(String tag, String message) {
        if (enabled) Log.v(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        if (enabled) Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }
}
