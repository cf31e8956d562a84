package rate;

import android.content.DialogInterface;

/** "Later": closes the prompt and starts the count of launches over. */
public final class NeutralClickListener implements DialogInterface.OnClickListener {

    public final AppRater rater;

    public NeutralClickListener(AppRater rater) {
        this.rater = rater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rater.prefs.edit().putLong("launch_count", 0L).apply();
        dialog.dismiss();
    }
}
