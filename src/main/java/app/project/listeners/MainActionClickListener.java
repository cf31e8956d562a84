/*
 * Click handler that opens the work time list on the tab index stored as the start tab in the
 * activity's preferences, read afresh on every click.
 */
package app.project.listeners;

import android.view.View;

import com.dormevo.time.MainActivity;
import app.export.Navigator;

public final class MainActionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity a = activity;
        Navigator.openWorkTimeList(a.prefs.getStartTab(), a);
    }
}
