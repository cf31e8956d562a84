package app.core.time.dao;

import android.database.Cursor;

import app.core.TaskRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the yearly chart's tasks: sums one expression of the TIMES rows between the two date
 * bounds per month, under the extra condition the chart adds.
 */
public abstract class MonthSumChartTask implements TaskRunner.Task {

    public final ChartDao chartDao;
    public final String startDate;
    public final String endDate;
    public final String condition;

    protected MonthSumChartTask(ChartDao chartDao, String startDate, String endDate, String condition) {
        this.chartDao = chartDao;
        this.startDate = startDate;
        this.endDate = endDate;
        this.condition = condition;
    }

    /**
     * The sum of sumExpression per month ("01".."12"), plus the total under totalKey and the
     * largest and smallest month under "maxAmount" and "minAmount". With wholeNumbers each month's
     * sum is read as an int.
     */
    protected final Map<String, Double> sumByMonth(String sumExpression, String totalKey, boolean wholeNumbers) {
        Map<String, Double> map = new HashMap<>();
        double total = 0;
        double max = 0;
        double min = 0;
        boolean first = true;
        // condition is the chart's own " and ..." text, appended as it stands.
        Cursor cursor = chartDao.dbHelper.getDatabase().rawQuery(
                "select substr(date1, 6, 2) as month, sum(" + sumExpression + ") from TIMES where date1>=? and date1<=?"
                        + condition + " group by month", new String[]{startDate, endDate});
        if (cursor.moveToFirst()) {
            do {
                double value = wholeNumbers ? cursor.getInt(1) : cursor.getDouble(1);
                map.put(cursor.getString(0), value);
                total += value;
                if (first || value > max) max = value;
                if (first || value < min) min = value;
                first = false;
            } while (cursor.moveToNext());
        }
        cursor.close();
        map.put(totalKey, total);
        map.put("maxAmount", max);
        map.put("minAmount", min);
        return map;
    }
}
