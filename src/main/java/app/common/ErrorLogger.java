package app.common;

import app.format.CrashReporter;

/**
 * Logs caught exceptions and hands them, with any extra details, to the crash reporter.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    /** Logs and reports an exception. */
    public static void log(Exception e) {
        CrashReporter.logException(e);
    }

    /** Logs and reports an exception together with one key and its value. */
    public static void log(Exception e, String key, String value) {
        CrashReporter.logExceptionWithKeys(e, new String[]{key, String.valueOf(value)});
    }

    /** Logs and reports an exception. */
    public static void logError(Exception e) {
        CrashReporter.logException(e);
    }

    /** Logs and reports an exception. */
    public static void logException(Exception e) {
        CrashReporter.logException(e);
    }

    /** Logs and reports an exception with key-value pairs ({key, value} each). */
    public static void logWithContext(Exception e, String[]... keyValues) {
        CrashReporter.logExceptionWithKeys(e, keyValues);
    }

    /** Logs and reports an exception with key-value pairs ({key, value} each). */
    public static void logWithData(Exception e, String[]... keyValues) {
        CrashReporter.logExceptionWithKeys(e, keyValues);
    }

    /**
     * Logs and reports an exception; each detail line is sent under its own key
     * ("info1", "info2", ...).
     */
    public static void report(Exception e, String... details) {
        String[][] keyValues = new String[details.length][];
        for (int i = 0; i < details.length; i++) {
            keyValues[i] = new String[]{"info" + (i + 1), details[i]};
        }
        CrashReporter.logExceptionWithKeys(e, keyValues);
    }
}
