package app.core.time.dao;

import android.database.Cursor;

import app.core.TaskRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Sums the amounts (time, expense and mileage) of the TIMES rows between the two date bounds per
 * month, under the extra condition the chart adds, into the ChartDao's amountMap.
 */
public final class AmountChartTask implements TaskRunner.Task {

    public final ChartDao chartDao;
    public final String startDate;
    public final String endDate;
    public final String condition;

    public AmountChartTask(ChartDao chartDao, String startDate, String endDate, String condition) {
        this.chartDao = chartDao;
        this.startDate = startDate;
        this.endDate = endDate;
        this.condition = condition;
    }

    @Override
    public void run() {
        Map<String, Double> map = new HashMap<>();
        double total = 0;
        double max = 0;
        double min = 0;
        boolean first = true;
        // condition is the chart's own " and ..." text, appended as it stands.
        Cursor cursor = chartDao.dbHelper.getDatabase().rawQuery(
                "select substr(date1, 6, 2) as month, sum(amount+expenseAmount+mileageAmount) from TIMES where date1>=? and date1<=?"
                        + condition + " group by month", new String[]{startDate, endDate});
        if (cursor.moveToFirst()) {
            do {
                double amount = cursor.getDouble(1);
                map.put(cursor.getString(0), amount);
                total += amount;
                if (first || amount > max) max = amount;
                if (first || amount < min) min = amount;
                first = false;
            } while (cursor.moveToNext());
        }
        cursor.close();
        map.put("totalAmt", total);
        map.put("maxAmount", max);
        map.put("minAmount", min);
        chartDao.amountMap = map;
    }
}
