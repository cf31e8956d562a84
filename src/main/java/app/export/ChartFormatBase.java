/*
 * Holds the formatting settings shared by the bar chart markers, read once from default shared
 * preferences at construction: a currency formatter, the date pattern for marker titles, and the
 * hour display format.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.chart2.BarChartHelper;
import app.currency.CurrencyFormatter;
import app.util.DateCalculator;

public class ChartFormatBase extends BarChartHelper {
    public final CurrencyFormatter amountFormatter;

    public final String dateFormat;
    public final int hourFormat;

    public ChartFormatBase(Context e, int i, BarChartHelper.BarChartListener g) {
            super(e, g);
        // i both becomes the inherited valueColor and picks the date pattern: 1 shows the full
        // month name, and any other value uses the user's date format setting.
        valueColor = i;
            e.getResources();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(e);

            amountFormatter = new CurrencyFormatter(e);
            String dateFormatSetting = prefs.getString("prefDateFormat", "yyyy-MM-dd");
            String localDateFormat = DateCalculator.getDateFormat(resources, dateFormatSetting);
            hourFormat = prefs.getInt("prefNewHourFormat", 0);
            if (i == 1) {
                    // show only the month name
                    dateFormat = "MMMM";
                    } else {
                    dateFormat = localDateFormat;
                    }
    }

}
