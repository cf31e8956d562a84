package app.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the moment of a widget punch-in, so that the time record made at punch-out starts there.
 */
public final class PunchStorage {

    private PunchStorage() {
    }

    /** Stores the punch-in moment as the start date ("yyyy-MM-dd") and start time ("HH:mm"). */
    public static void savePunchIn(Context context, long startTime) {
        Date start = new Date(startTime);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("prefStartDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start));
        editor.putString("prefStartTime", new SimpleDateFormat("HH:mm", Locale.US).format(start));
        editor.apply();
    }
}
