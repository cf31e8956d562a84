package rate;

import android.content.Context;

/** Records in the rater's preferences that the app crashed, then hands the crash on. */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final Context context;

    public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler, Context context) {
        this.defaultHandler = defaultHandler;
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // commit() so the flag is stored before the process ends.
        context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_app_has_crashed", true).commit();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
