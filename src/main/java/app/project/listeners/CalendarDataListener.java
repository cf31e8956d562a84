/*
 * Loads calendar data for the activity's current date and redraws the screen from it.
 * doInBackground fills the activity's holiday field, but only when holidays are enabled, and then
 * loads its month data. onPostExecute refreshes the day view, clears the time list adapter and
 * hides the bottom sheet. Both methods read and write the activity's fields directly.
 */
package app.project.listeners;

import android.view.View;

import app.date.DateUtils;
import app.date.MiscUtils;
import app.task.AsyncCallback;
import com.dormevo.time.CalendarActivity;

public final class CalendarDataListener implements AsyncCallback {

    public final CalendarActivity activity;

    public CalendarDataListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostExecute() {
        CalendarActivity a = this.activity;
        CalendarActivity.refreshDayView(a, a.currentDate);
        a.timeList.setAdapter(null);
        a.bottomSheetLayout.setVisibility(View.GONE);
    }

    @Override
    public final void doInBackground() {
        CalendarActivity a = this.activity;
        if (a.adHelper.isHolidayEnabled()) {
            String region = a.adHelper.getHolidayRegion();
            String language = MiscUtils.languageCode(a.adHelper.getLanguage());
            int year = DateUtils.getYear(a.currentDate);
            // Holidays are keyed by the year of the current date plus the configured region and
            // language code.
            a.holiday = a.holidayLoader.primaryDao.loadHolidayMaster(year, region, language);
        }
        CalendarActivity.loadMonthData(a, a.currentDate);
    }
}
