/*
 * Base for pie charts that prepares the shared currency formatter and the hour display mode from
 * default shared preferences when the helper is built. Subclasses use settings to print amounts
 * and hourFormat to print durations.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.DateCalculator;
import app.chart2.PieChartHelper;
import app.currency.CurrencyFormatter;

/**
 * Pie chart helper class.
 *
 */
public class BasePieChart extends PieChartHelper {

    public final CurrencyFormatter settings;
    /**
     * Read from prefNewHourFormat; it is 0 when the preference is absent.
     */
    public final int hourFormat;

    public BasePieChart(Context context, PieChartHelper.PieChartListener listener) {
        super(context, listener);

        context.getResources();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        this.settings = new CurrencyFormatter(context);

        String dateFormat = sp.getString("prefDateFormat", "yyyy-MM-dd");
        this.hourFormat = sp.getInt("prefNewHourFormat", 0);
        DateCalculator.toDisplayFormat(this.resources, dateFormat);
    }
}
