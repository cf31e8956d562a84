package rate;

import android.widget.RatingBar;

/**
 * Stores the stars the user gave. Four or more lead to the store message on a later launch; fewer
 * end the prompts.
 */
public final class RatingListener implements RatingBar.OnRatingBarChangeListener {

    public final AppRater rater;

    public RatingListener(AppRater rater) {
        this.rater = rater;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        rater.prefs.edit()
                .putFloat("five_star", rating)
                .putLong("launch_count", 0L)
                .putBoolean("dont_show_again", rating < 4.0F)
                .apply();
        if (rater.dialog != null) {
            rater.dialog.dismiss();
        }
    }
}
