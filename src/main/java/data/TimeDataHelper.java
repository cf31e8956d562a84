package data;

import android.content.Context;

import app.dao.TimeCalculator;

/**
 * Data access of a statistics page: the time records and the project and client lists behind
 * its chart.
 */
public final class TimeDataHelper {

    public final TimeCalculator dataQuery;

    public TimeDataHelper(Context context) {
        dataQuery = new TimeCalculator(context);
    }
}
