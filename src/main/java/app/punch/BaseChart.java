/*
 * Base for the punch line charts. The constructor reads the user's date pattern and hour format
 * from the default shared preferences once, and it picks the x-axis date pattern from the chart
 * type. setupChart() then builds a full-size LineChart and styles its axes, legend and empty-state
 * text with the inherited text colour. LineChartView reads dateFormat and valueFormatter from here
 * when it formats a highlighted point, so the constructor must have run before a point is shown.
 */
package app.punch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import app.text.PrefFormatter;
import app.currency.CurrencyFormatter;
import app.chart2.LineDataSetStyler;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.dormevo.time.R;

public class BaseChart extends LineDataSetStyler {

    /**
     * Formats the y values as currency for the marker in LineChartView.
     */
    public final CurrencyFormatter valueFormatter;
    public final String dateFormat;
    public final int hourFormat;
    public final int chartType;

    public BaseChart(Context context, int statType, LineDataSetStyler.LineChartListener callback) {
        super(context, callback);
        chartType = statType;
        context.getResources();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        valueFormatter = new CurrencyFormatter(context);
        // The stored prefDateFormat value, default "yyyy-MM-dd", is resolved to a pattern by
        // PrefFormatter using the inherited resources.
        String dateDisplayFormat = PrefFormatter.getDatePattern(resources, pref.getString("prefDateFormat", "yyyy-MM-dd"));
        // Hour display style passed on to duration formatting; it is 0 when prefNewHourFormat was
        // never set.
        hourFormat = pref.getInt("prefNewHourFormat", 0);

        // Yearly charts label the x axis by month name
        if (statType == 1) {
            dateFormat = "MMMM";
        } else {
            dateFormat = dateDisplayFormat;
        }

    }

    /**
     * Creates a new LineChart on each call and replaces the inherited chart reference, so data or
     * listeners on an earlier chart are not carried over.
     */
    public final void setupChart() {
        Context c = this.context;
        this.chart = new LineChart(c);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                .LayoutParams.MATCH_PARENT);
        this.chart.setLayoutParams(params);
        this.chart.setAutoScaleMinMaxEnabled(false);
        this.chart.setDrawGridBackground(false);
        XAxis x = this.chart.getXAxis();
        // 2 is the bottom position
        x.G = 2;
        x.r = true;
        x.h(1.0F);
        x.g(0.0F);
        x.e = textColor;
        YAxis y = this.chart.getAxisLeft();
        y.p = true;
        y.r = true;
        y.i(25);
        y.e = textColor;
        YAxis y2 = this.chart.getAxisRight();
        y2.a = false;
        y2.h(1.0F);
        y2.p = false;
        y2.r = false;
        y2.i(25);
        y2.e = textColor;

        this.chart.setDescription(null);
        Legend legend = this.chart.getLegend();
        legend.a(13.0F);
        legend.v = true;
        legend.e = textColor;
        this.chart.setExtraBottomOffset(2f);
        LineChart mChart = this.chart;
        mChart.setNoDataText(c.getString(R.string.empty));
        Paint p = mChart.j;

        p.setTextSize(38.0F);
        p.setColor(resources.getColor(R.color.secondary_text));
        this.chart.getLegend().a = false;
    }
}
