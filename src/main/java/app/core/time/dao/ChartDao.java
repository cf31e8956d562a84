package app.core.time.dao;

import android.content.Context;

import app.db.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Monthly totals of the yearly chart. HourChartTask fills hourMap (minutes) and AmountChartTask
 * fills amountMap; both run through dbHelper, on the calling thread.
 */
public final class ChartDao {

    public final Context context;
    public final DatabaseHelper dbHelper;
    /** Minutes per month ("01".."12"), plus "totalHour", "maxAmount" and "minAmount". */
    public Map<String, Integer> hourMap = new HashMap<>();
    /** Amount per month ("01".."12"), plus "totalAmt", "maxAmount" and "minAmount". */
    public Map<String, Double> amountMap = new HashMap<>();

    public ChartDao(Context context) {
        this.context = context;
        this.dbHelper = new DatabaseHelper();
    }
}
