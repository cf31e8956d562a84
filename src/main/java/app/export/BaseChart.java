/*
 * Sets up a line chart shared by the hour and amount charts. The constructor reads the date and
 * hour format preferences once and builds a currency formatter. prepareChart later creates the
 * chart view and styles its axes, legend and empty-state text. Subclass marker views read
 * dateFormat, hourFormat and settings. prepareChart puts a fresh LineChart into chart, so any
 * setup done on an earlier chart object is not carried over.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.dormevo.time.R;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import app.util.DateCalculator;
import app.chart2.LineDataSetStyler;
import app.currency.CurrencyFormatter;

/**
 * Base line chart with shared axis, legend and date format setup.
 */
public class BaseChart extends LineDataSetStyler {

    /**
     * Formats amounts for the subclass marker views; it is built once per chart from the context.
     */
    public final CurrencyFormatter settings;

    /**
     * Pattern used to print entry dates in the marker. Chart type 1 gets the full month name.
     * Other types get the user's date preference converted by DateCalculator.toDisplayFormat, with
     * yyyy-MM-dd as the stored fallback.
     */
    public final String dateFormat;
    /**
     * Hour display mode from prefNewHourFormat, 0 when unset; it is passed through to
     * NumberFormatUtils.formatDuration.
     */
    public final int hourFormat;

    public final int chartType;

    public BaseChart(Context context, int chartType, LineDataSetStyler.LineChartListener type) {
        super(context, type);
        context.getResources();
        this.chartType = chartType;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        this.settings = new CurrencyFormatter(context);

        String defaultDateFormat = DateCalculator.toDisplayFormat(this.resources, sp.getString(
                "prefDateFormat",
                "yyyy-MM-dd"));
        this.hourFormat = sp.getInt("prefNewHourFormat", 0);
        // chart type 1 shows months
        if (chartType == 1) {
            this.dateFormat = "MMMM";
        } else {
            this.dateFormat = defaultDateFormat;
        }
    }

    public final void prepareChart()
    {
        Context context = this.context;
        // Each call builds a new LineChart that fills its parent, so callers must attach this
        // chart rather than one from an earlier call.
        this.chart = new com.github.mikephil.charting.charts.LineChart(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.chart.setLayoutParams(layoutParams);
        // The value range stays fixed and does not rescale to the visible part while scrolling.
        this.chart.setAutoScaleMinMaxEnabled(false);
        this.chart.setDrawGridBackground(false);

        //xAxis
        XAxis xAxis = this.chart.getXAxis();
        xAxis.G = 2;
        xAxis.r = true;
        xAxis.h(1f);
        xAxis.g(0f);
        // One text color from the superclass goes to both axes and the legend, so they match.
        int textColor = this.textColor;
        xAxis.e = textColor;
        //yAxis
        YAxis yAxis = this.chart.getAxisLeft();
        yAxis.p = true;
        yAxis.r = true;
        yAxis.i(25);
        yAxis.G = false;
        yAxis.e = textColor;
        yAxis = this.chart.getAxisRight();
        yAxis.a = false;
        yAxis.h(1f);
        yAxis.p = false;
        yAxis.r = false;
        yAxis.i(25);
        yAxis.G = false;
        yAxis.e = textColor;
        this.chart.setDescription(null);

        Legend l = this.chart.getLegend();
        l.a(13f);
        l.v = true;
        l.e = textColor;

        this.chart.setExtraBottomOffset(2f);
        // This text is shown in place of the plot when no data has been set.
        this.chart.setNoDataText(context.getString(R.string.empty));

        Paint mT = this.chart.j;
        mT.setTextSize(38f);
        mT.setColor(resources.getColor(R.color.secondary_text));
        this.chart.getLegend().a = false;
    }
}
