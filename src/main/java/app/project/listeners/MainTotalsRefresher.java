/*
 * Background callback that sums working plus overtime in TIMES over the activity's current period
 * and shows it on the main screen. doInBackground gets the period bounds from PeriodHelper,
 * queries, and stores the sum in the repository and in the activity's lastStatus. onPostExecute
 * formats lastStatus into the period-hours view, so it relies on doInBackground having run first.
 */
package app.project.listeners;

import android.database.Cursor;

import app.task.AsyncCallback;
import com.dormevo.time.MainActivity;
import app.dao.TimeCalculator;
import app.export.ReportUtils;
import app.format.PeriodHelper;
import app.format.NumberFormatUtils;

public final class MainTotalsRefresher implements AsyncCallback {
    public final MainActivity activity;
    public final TimeCalculator repository;

    public MainTotalsRefresher(MainActivity activity, TimeCalculator repository) {
        this.activity = activity;
        this.repository = repository;
    }

    @Override
    public final void onPostExecute() {
        MainActivity a = activity;
        a.periodHourView.setText(
                NumberFormatUtils.formatDuration(a.resources, a.lastStatus, a.timerMode));
    }

    @Override
    public final void doInBackground() {
        MainActivity a = activity;
        String[] range = PeriodHelper.getPeriodRange(a.periodType, 0,
                a, null, null);
        // The first two entries of the returned range serve as the lower and upper bounds of the
        // where clause.
        String sql = ReportUtils.buildTimeWhereClause(null, range[0], range[1]);
        // Total of working and overtime minutes within the current period
        Cursor cursor = repository.dao.database.query(false, "TIMES",
                new String[]{"sum(working+overTime)"}, sql, null, null, null, null, null);
        // A cursor with no first row gives a total of 0.
        int sum = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        repository.sum = sum;
        a.lastStatus = repository.sum;
    }
}
