/*
 * When a time entry in the week calendar is tapped, opens the work-time add screen through
 * IntentNavigator with that entry and the activity's filterLauncher, then logs the entry's
 * project, client and picked flag.
 */
package app.ui;

import timelist.TimeAdapter;

import app.nav.IntentNavigator;

import com.dormevo.time.CalendarWeekActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.CalendarWeekFragment;

import app.common.EventLogger;

public final class CalendarItemClickListener implements TimeAdapter.OnTimeClickListener {
    public final CalendarWeekFragment fragment;

    public CalendarItemClickListener(CalendarWeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Time time, int position) {
        CalendarWeekActivity activity = fragment.activity;
        IntentNavigator.launchWorkTimeAddWithDate(activity, activity.filterLauncher, time, null);
        // The label joins project and client with "/", e.g. "Site/Harbor", and the picked flag is
        // logged as "true" or "false".
        EventLogger.log("onItemClick", time.getProjectName() + "/" + time.getClientName(), time.isPicked() + "");
    }
}
