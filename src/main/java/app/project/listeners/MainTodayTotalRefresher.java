/*
 * Background callback that sums working plus overtime in TIMES for a single date and shows the
 * total on the main screen. doInBackground runs the query and stores the result in both the
 * repository's sum and the activity's lastIndex. onPostExecute then formats lastIndex into the
 * day-hours view, so it shows a stale or default value unless doInBackground has run first.
 */
package app.project.listeners;

import android.database.Cursor;

import androidx.activity.z_2;
import app.task.AsyncCallback;
import com.dormevo.time.MainActivity;
import app.dao.TimeCalculator;
import app.export.ReportUtils;
import app.format.NumberFormatUtils;

public final class MainTodayTotalRefresher implements AsyncCallback {
    public final MainActivity activity;
    public final TimeCalculator repository;

    public MainTodayTotalRefresher(MainActivity activity, TimeCalculator repository) {
        this.activity = activity;
        this.repository = repository;
    }

    @Override
    public final void onPostExecute() {
        MainActivity a = activity;
        a.dayHourView.setText(
                NumberFormatUtils.formatDuration(a.resources, a.lastIndex, a.timerMode));
    }

    @Override
    public final void doInBackground() {
        MainActivity a = activity;
        String today = z_2.c();
        // The same date string is passed as both bounds, so the range covers one date.
        String sql = ReportUtils.buildTimeWhereClause(null, today, today);
        // Total of working and overtime minutes for today
        Cursor cursor = repository.dao.database.query(false, "TIMES",
                new String[]{"sum(working+overTime)"}, sql, null, null, null, null, null);
        // If the cursor has no first row, the total falls back to 0.
        int sum = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        repository.sum = sum;
        // lastIndex is the field onPostExecute reads, which is how the result crosses from the
        // background step to the UI step.
        a.lastIndex = repository.sum;
    }
}
