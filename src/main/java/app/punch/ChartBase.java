/*
 * Holds the settings every chart subclass needs when drawing its markers: the chart type, a date
 * pattern, a currency formatter, the app preferences wrapper and an hour-format value. The
 * constructor sets all of them once.
 */
package app.punch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.chart2.BarChartHelper;

import app.text.PrefFormatter;

import app.currency.CurrencyFormatter;

public class ChartBase extends BarChartHelper {

    public final int chartType;
    public final String dateFormat;
    public final CurrencyFormatter amountFormatter;
    public final PunchPreferences prefsHelper;
    public final int hourFormat;

    public ChartBase(Context context, int chartType, BarChartHelper.BarChartListener callback) {
        super(context, callback);
        this.chartType = chartType;
        this.prefsHelper = new PunchPreferences(context);
        context.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        amountFormatter = new CurrencyFormatter(context);
        // The stored pattern defaults to yyyy-MM-dd and then goes through
        // PrefFormatter.resolveDateFormat. The result is the pattern for every chart type except
        // 1.
        String format = prefs.getString("prefDateFormat", "yyyy-MM-dd");
        format = PrefFormatter.resolveDateFormat(resources, format);
        // Defaults to 0 when the setting has never been stored.
        hourFormat = prefs.getInt("prefNewHourFormat", 0);
        // monthly charts label by month name
        if (chartType == 1) {
            dateFormat = "MMMM";
        } else {
            dateFormat = format;
        }
    }
}
