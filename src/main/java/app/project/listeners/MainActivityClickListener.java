/*
 * Click handler that always opens the work time list on tab index 4 for the given activity,
 * whatever view was clicked.
 */
package app.project.listeners;

import android.view.View;

import com.dormevo.time.MainActivity;
import app.export.Navigator;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Navigator.openWorkTimeList(4, activity);
    }
}
