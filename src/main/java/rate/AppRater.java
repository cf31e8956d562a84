package rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks for a rating after enough launches and days. Its state lives in the "apprater"
 * preferences: launch_count, date_firstlaunch, five_star, dont_show_again, pref_app_has_crashed.
 */
public final class AppRater implements DialogInterface.OnCancelListener {

    public final Context context;
    public final SharedPreferences prefs;
    public long daysUntilPrompt;
    public long launchesUntilPrompt;
    /** When false, a recorded crash stops all prompts. */
    public boolean ignoreCrash;
    /** The star-rating dialog while it is shown. */
    public AlertDialog dialog;

    public AppRater(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /** A cancelled prompt starts the count of launches over. */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        prefs.edit().putLong("launch_count", 0L).apply();
    }

    /** Opens the app's page in the Play Store, or in the browser without the store. */
    public static void openStore(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
