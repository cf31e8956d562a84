package log;

import android.util.Log;

/** Debug log lines tagged with the app's name, giving where (method) and what (message). */
public final class Logger {

    /** level "debug" writes at debug level, anything else at info level. */
    public static void log(String level, String method, String message) {
        if ("debug".equals(level)) {
            Log.d("TimeTracker", method + ": " + message);
        } else {
            Log.i("TimeTracker", method + ": " + message);
        }
    }
}
