package rater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.time.R;

import rate.AppRater;

/**
 * Asks for a rating once the app was started launchInterval times and dayInterval days have
 * passed since its first start (or always with forceShow). It shares the "apprater" preferences
 * with AppRater: launch_count, date_firstlaunch, dont_show_again.
 */
public final class RatingPrompt {

    public final Context context;
    public final SharedPreferences prefs;
    public long launchInterval;
    public long dayInterval;
    public boolean forceShow;

    public RatingPrompt(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /** Counts this start, then shows the prompt when it is due. */
    public void showIfNeeded() {
        if (!forceShow && prefs.getBoolean("dont_show_again", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long launches = prefs.getLong("launch_count", 0L) + 1L;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0L);
        if (firstLaunch == 0L) {
            firstLaunch = now;
        }
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).apply();
        if (forceShow || (launches >= launchInterval && now >= firstLaunch + dayInterval * 24L * 60L * 60L * 1000L)) {
            show();
        }
    }

    /** Rate opens the store page and stops further prompts; Later starts the count of launches over. */
    public void show() {
        final AppRater appRater = new AppRater(context);
        new AlertDialog.Builder(context)
                .setMessage(R.string.appRateFiveStarMessage)
                .setPositiveButton(R.string.appRatePositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dont_show_again", true).apply();
                        AppRater.openStore(context);
                    }
                })
                .setNeutralButton(R.string.appRateNeutral, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appRater.onCancel(dialog);
                    }
                })
                .setOnCancelListener(appRater)
                .show();
    }
}
