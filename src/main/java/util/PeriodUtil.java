package util;

import android.content.Context;

import app.format.PeriodHelper;

/**
 * Period ranges and labels for the statistics pages, under the names those pages use.
 */
public final class PeriodUtil {

    private PeriodUtil() {
    }

    /** Start and end date (yyyy-MM-dd) of the period of the given type, offset periods away from today. */
    public static String[] getRange(Context context, int periodType, int offset, String startDate, String endDate) {
        return PeriodHelper.getPeriodRange(periodType, offset, context, startDate, endDate);
    }

    /** The header text of the period from start to end. */
    public static String getPeriodText(Context context, int periodType, String start, String end) {
        return PeriodHelper.formatRangeLabel(context, periodType, start, end);
    }
}
