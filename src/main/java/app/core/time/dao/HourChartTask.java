package app.core.time.dao;

import android.database.Cursor;

import app.core.TaskRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Sums the worked minutes (working plus overtime) of the TIMES rows between the two date bounds
 * per month, under the extra condition the chart adds, into the ChartDao's hourMap.
 */
public final class HourChartTask implements TaskRunner.Task {

    public final ChartDao chartDao;
    public final String startDate;
    public final String endDate;
    public final String condition;

    public HourChartTask(ChartDao chartDao, String startDate, String endDate, String condition) {
        this.chartDao = chartDao;
        this.startDate = startDate;
        this.endDate = endDate;
        this.condition = condition;
    }

    @Override
    public void run() {
        Map<String, Integer> map = new HashMap<>();
        int total = 0;
        int max = 0;
        int min = 0;
        boolean first = true;
        // condition is the chart's own " and ..." text, appended as it stands.
        Cursor cursor = chartDao.dbHelper.getDatabase().rawQuery(
                "select substr(date1, 6, 2) as month, sum(working+overTime) from TIMES where date1>=? and date1<=?"
                        + condition + " group by month", new String[]{startDate, endDate});
        if (cursor.moveToFirst()) {
            do {
                int minutes = cursor.getInt(1);
                map.put(cursor.getString(0), minutes);
                total += minutes;
                if (first || minutes > max) max = minutes;
                if (first || minutes < min) min = minutes;
                first = false;
            } while (cursor.moveToNext());
        }
        cursor.close();
        map.put("totalHour", total);
        map.put("maxAmount", max);
        map.put("minAmount", min);
        chartDao.hourMap = map;
    }
}
