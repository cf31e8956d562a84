package rate;

import android.content.DialogInterface;

/** "Rate now": opens the store page and never asks again. */
public final class PositiveClickListener implements DialogInterface.OnClickListener {

    public final AppRater rater;

    public PositiveClickListener(AppRater rater) {
        this.rater = rater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rater.prefs.edit().putBoolean("dont_show_again", true).apply();
        AppRater.openStore(rater.context);
        dialog.dismiss();
    }
}
