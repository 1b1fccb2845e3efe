/*
 * Writes logcat messages prefixed with the caller's class, method and line, all read from the
 * current thread's stack. Each public method replaces over-long tags with defaultTag, asks
 * Log.isLoggable whether the level is enabled, then builds the location prefix and writes through
 * android.util.Log. logVerbose and logVerboseDebug also need debugEnabled, which the static block
 * sets once from whether a marker file exists in the public Downloads directory; logVerboseAlways
 * skips that check.
 */
package app.logging;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.smart.cleaner.StringResolver;

import java.io.File;
import java.util.Locale;

/**
 * Diagnostic logger.
 *
 * Provides structured logging with automatic caller attribution
 * (class name, method name, line number).
 *
 * <p>Logs are gated by {@link Log#isLoggable} to respect system
 * log level settings.</p>
 */
public class AppLogger {

    // Tag used when the given tag is too long
    public static final String defaultTag = StringResolver.decrypt("");

    // Enables some verbose logging only when a marker file exists
    // in the device's Downloads directory
    private static final boolean debugEnabled;

    // Maximum log tag length per platform constraints
    private static final int maxTagLength = 23;

    static {
        // Any exception while locating or checking the file, such as a storage restriction, leaves
        // the flag false.
        boolean marker = false;
        try {
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File marker_file = new File(downloads, StringResolver.decrypt(""));
            marker = marker_file.exists();
        } catch (Exception ignored) {
            // Silently handle access restrictions
        }
        // Read once when the class loads, so creating or deleting the file later has no effect
        // until the process restarts.
        debugEnabled = marker;
    }

    /**
     * Enforces platform tag length constraints.
     */
    private static String normalizeTag(String tag) {
        // Log.isLoggable can throw for tags longer than 23 characters on older Android versions,
        // so such tags fall back to defaultTag; for example a 30-character tag becomes defaultTag
        // while a 23-character one is kept. A null tag passes through unchanged.
        if (tag != null && tag.length() > maxTagLength) {
            return defaultTag;
        }
        return tag;
    }

    public static void logDebug(String tag, String message) {
        String normalizedTag = normalizeTag(tag);
        // The level check runs before any stack walk, so a disabled level costs only this call.
        if (!isLoggableLevel(normalizedTag, Log.DEBUG)) {
            return;
        }
        String location = getCallerLocation();
        String effectiveTag = isEnabled() ? normalizedTag : getCallerTopClassName();
        Log.d(effectiveTag, location + message);
    }

    public static void logError(String tag, String message) {
        String normalizedTag = normalizeTag(tag);
        if (!isLoggableLevel(normalizedTag, Log.ERROR)) {
            return;
        }
        String location = getCallerLocation();
        String effectiveTag = isEnabled() ? normalizedTag : getCallerTopClassName();
        Log.e(effectiveTag, location + message);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        String normalizedTag = normalizeTag(tag);
        if (!isLoggableLevel(normalizedTag, Log.ERROR)) {
            return;
        }
        String location = getCallerLocation();
        String effectiveTag = isEnabled() ? normalizedTag : getCallerTopClassName();
        Log.e(effectiveTag, location + message, throwable);
    }

    /**
     * Extracts the caller's simple class name from the stack trace.
     */
    private static String getCallerClassName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack == null || stack.length < 4) {
            return null;
        }
        String fullName = stack[5].getClassName();
        if (fullName == null) {
            return null;
        }
        int pkgIndex = fullName.lastIndexOf(StringResolver.decrypt(""));
        String simpleName = pkgIndex != -1 ? fullName.substring(pkgIndex + 1) : fullName;
        // The text after the last match of the resolved separator is kept, then cut at the first
        // '$', so a class named Outer$Inner$1 yields Outer.
        int innerIndex = simpleName.indexOf('$');
        if (innerIndex != -1) {
            return simpleName.substring(0, innerIndex);
        }
        return simpleName;
    }

    @SuppressLint("DefaultLocale")
    private static String getCallerLocation() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack == null || stack.length < 4) {
            return null;
        }
        // Method name and line number come from frame 4, and the resolved format string combines
        // them with the class name from getCallerClassName.
        String methodName = stack[4].getMethodName();
        int lineNumber = stack[4].getLineNumber();
        return String.format(StringResolver.decrypt(""), getCallerClassName(), methodName, lineNumber, Locale.CHINESE);
    }

    private static String getCallerTopClassName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack == null || stack.length < 4) {
            return null;
        }
        String fullName = stack[4].getClassName();
        if (fullName == null) {
            return null;
        }
        int pkgIndex = fullName.lastIndexOf(StringResolver.decrypt(""));
        String simpleName = pkgIndex != -1 ? fullName.substring(pkgIndex + 1) : fullName;
        int innerIndex = simpleName.indexOf('$');
        if (innerIndex != -1) {
            return simpleName.substring(0, innerIndex);
        }
        return simpleName;
    }

    // Respects system log property settings
    private static boolean isLoggableLevel(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static void logVerbose(String tag, String message) {
        String normalizedTag = normalizeTag(tag);
        if (!isLoggableLevel(normalizedTag, Log.VERBOSE)) {
            return;
        }
        // Checked after isLoggable, so this message needs both the system log level and the marker
        // file.
        if (!debugEnabled) {
            return;
        }
        String location = getCallerLocation();
        String effectiveTag = isEnabled() ? normalizedTag : getCallerTopClassName();
        Log.v(effectiveTag, location + message);
    }

    public static void logVerboseDebug(String tag, String message) {
        String normalizedTag = normalizeTag(tag);
        if (!isLoggableLevel(normalizedTag, Log.VERBOSE)) {
            return;
        }
        if (!debugEnabled) {
            return;
        }
        String location = getCallerLocation();
        String effectiveTag = isEnabled() ? normalizedTag : getCallerTopClassName();
        Log.v(effectiveTag, location + message);
    }

    /**
     * Unlike logVerbose, this writes whenever verbose logging is allowed for the tag, whether or
     * not the marker file exists.
     */
    public static void logVerboseAlways(String tag, String message) {
        String normalizedTag = normalizeTag(tag);
        if (!isLoggableLevel(normalizedTag, Log.VERBOSE)) {
            return;
        }
        String location = getCallerLocation();
        String effectiveTag = isEnabled() ? normalizedTag : getCallerTopClassName();
        Log.v(effectiveTag, location + message);
    }

    private static boolean isEnabled() {
        return true;
    }
}
