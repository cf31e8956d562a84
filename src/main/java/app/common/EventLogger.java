package app.common;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Leaves a trail of user actions ("event: detail/detail") in the crash reporter's log. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String event, String... details) {
        String message = details == null || details.length == 0
                ? event
                : event + ": " + TextUtils.join("/", details);
        FirebaseCrashlytics.getInstance().log(message);
    }
}
