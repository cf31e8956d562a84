package app.ui;

import com.dormevo.time.view.HomeFragment;

import app.util.DurationFormatter;

/**
 * Shows a freshly summed total on the home screen (UI thread): type 0 the period total, type 1
 * the day total, each in the user's hour display format.
 */
public final class HomeUpdateRunnable implements Runnable {
    public final int type;
    public final HomeFragment fragment;

    public HomeUpdateRunnable(int type, HomeFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A fragment no longer attached has no views to update.
        if (!fragment.isAdded()) {
            return;
        }
        int hourFormat = fragment.settings.getNewHourFormat();
        if (type == 0) {
            fragment.periodHourView.setText(DurationFormatter.format(fragment.resources,
                    fragment.periodBaseMinutes, hourFormat));
        } else {
            fragment.dayHourView.setText(DurationFormatter.format(fragment.resources,
                    fragment.dayBaseMinutes, hourFormat));
        }
    }
}
