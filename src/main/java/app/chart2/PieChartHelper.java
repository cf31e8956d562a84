/*
 * Builds a donut-style PieChart and then fills it with one data set. The constructor resolves the
 * theme text color and surface color once. initChart creates a new chart that fills its
 * FrameLayout parent and applies those colors. showPieData then wraps the entries and colors in a
 * data set, adds a shared ValueFormatter and sets the data on the stored chart, so initChart must
 * run before showPieData.
 */
package app.chart2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.dormevo.time.R;

import java.util.ArrayList;

import app.export.ValueFormatter;
import app.theme.ThemeColors;

import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.components.Legend;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import com.github.mikephil.charting.utils.Utils;

/**
 * Reusable helper for pie chart setup.
 * Provides consistent pie chart configuration.
 */
public class PieChartHelper
{
    public final Context context;
    public final PieChartListener listener;
    public final Resources resources;
    public final int textColor;
    /**
     * Resolved from the theme's colorSurface attribute at construction and used as the chart
     * background in initChart.
     */
    public final int surfaceColor;

    public PieChart chart;

    public PieChartHelper(Context context, PieChartListener listener)
    {
        this.context = context;
        this.resources = context.getResources();
        this.listener = listener;
        this.textColor = ThemeColors.getTextColor(context);

        // Resolve surface color for chart background
        TypedValue typedValue = new TypedValue();
        // Passing true follows attribute references, so data holds the color itself rather than a
        // resource reference.
        context.getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        this.surfaceColor = typedValue.data;
    }

    /**
     * Setup the pie chart with standard styling.
     */
    public final void initChart()
    {
        // Each call builds a new chart and replaces the stored one, so data set earlier on an old
        // chart is not carried over.
        chart = new PieChart(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        chart.setLayoutParams(layoutParams);
        chart.setTouchEnabled(true);
        // Slice values are shown as percentages of the total rather than as raw entry values.
        chart.setUsePercentValues(true);
        chart.getDescription().a = false;
        chart.setExtraLeftOffset(22f);
        chart.setExtraTopOffset(0f);
        chart.setExtraRightOffset(22f);
        chart.setExtraBottomOffset(0f);
        chart.setDragDecelerationFrictionCoef(0.95f);
        // Very small entries are still drawn at least 4 degrees wide, so they stay visible and
        // tappable.
        chart.setMinAngleForSlices(4f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(resources.getColor(R.color.transparent));
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        // Both radii are percentages of the pie radius, which leaves a translucent band from 42 to
        // 54 around the hole.
        chart.setHoleRadius(42f);
        chart.setTransparentCircleRadius(54f);
        chart.setRotationAngle(0);
        // Rotation is fixed at 0 degrees and turned off, so a tap only highlights a slice and
        // never spins the pie.
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        // Slice names are not drawn on the slices themselves.
        chart.setDrawEntryLabels(false);
        chart.setDescription(null);
        chart.setCenterTextColor(textColor);
        chart.setEntryLabelColor(textColor);

        // Theme-aware chart background
        chart.setBackgroundColor(surfaceColor);

        // Empty text
        chart.setNoDataText(context.getString(R.string.empty));
        Paint paint = chart.j;
        paint.setTextSize(38f);
        paint.setColor(resources.getColor(R.color.secondary_text));

        Legend legend = chart.getLegend();
        legend.h = 3;
        legend.g = 1;
        legend.i = 1;
        legend.j = false;
        legend.a(12f);
        legend.v = true;
        legend.e = textColor;
        legend.b = Utils.c(-25f);
    }

    /**
     * Display pie chart with data.
     *
     * @param entries list of pie entries
     * @param colors  colors for pie slices
     */
    public final void showPieData(ArrayList entries, ArrayList colors)
    {
        // initChart must run first, because chart is used at the end of this method.
        PieDataSet dataSet = new PieDataSet(entries);
        dataSet.k = false;
        dataSet.v = 2;
        dataSet.w = 2;
        dataSet.g = 5;
        dataSet.z = 100f;
        dataSet.A = 0.4f;
        dataSet.B = 0.5f;

        dataSet.t = Utils.c(1f);
        dataSet.u = Utils.c(4f);
        dataSet.a = colors;
        // The chained assignment stores the theme text color in the data set and also keeps it in
        // tc for the last loop below.
        int tc = dataSet.x = textColor;

        PieData data =
            new PieData(dataSet);
        // A single formatter instance is shared by every element the loops visit. The three passes
        // run in order: formatter, then g(), then the text color.
        ValueFormatter formatter = new ValueFormatter();
        for (v4.d_2 set : data.i)
        {
            set.n(formatter);
        }
        for (v4.d_2 set : data.i)
        {
            set.g();
        }
        for (v4.d_2 set : data.i)
        {
            set.f0(tc);
        }
        // Until data is set, the chart shows the empty text styled in initChart.
        chart.setData(data);
    }

    /**
     * Interface for chart creation callback.
     */
    public interface PieChartListener
    {
        /**
         * Gives a holder of the helper a single callback that receives the created PieChart.
         */
        void onChartCreated(PieChart chart);
    }
}
