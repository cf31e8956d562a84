package app.chart2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.Log;
import android.widget.FrameLayout;

import com.dormevo.time.R;

import java.util.ArrayList;

import app.theme.ThemeColors;

import com.github.mikephil.charting.charts.BarChart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.utils.Utils;

/**
 * Reusable helper for bar chart setup and styling.
 */
public class BarChartHelper
{
    /**
     * Resources and the text color are read once in the constructor, so a theme change after
     * construction is not picked up by this helper.
     */
    public final Context context;
    public final BarChartListener listener;
    public final Resources resources;
    public final int textColor;

    public BarChart chart;
    public int valueColor;
    public ArrayList<Long> dateKeys;

    public BarChartHelper(Context context, BarChartListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.resources = context.getResources();
        this.textColor = ThemeColors.getTextColor(context);
    }

    /**
     * Setup the bar chart with styling.
     */
    public final void initChart()
    {
        // Each call builds a new chart and replaces the stored one. addLimitLine reads this field,
        // so initChart must run before it.
        chart = new BarChart(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        chart.setLayoutParams(layoutParams);

        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setAutoScaleMinMaxEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDescription(null);

        // Extra bottom offset
        chart.setExtraBottomOffset(2f);

        // Highlight the full bar
        chart.setHighlightFullBarEnabled(true);

        // X-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.G = 2;
        xAxis.r = true;
        xAxis.h(1f);
        xAxis.g(0f);
        xAxis.e = textColor;

        // Y-axis left
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.p = true;
        leftAxis.r = true;
        leftAxis.i(25);
        leftAxis.G = false;
        leftAxis.e = textColor;

        // Y-axis right - hidden
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.a = false;
        rightAxis.h(1f);
        rightAxis.p = false;
        rightAxis.r = false;
        rightAxis.i(25);
        rightAxis.G = false;
        rightAxis.e = textColor;

        // Legend
        Legend legend = chart.getLegend();
        legend.a = true;
        legend.h = 3;
        legend.g = 1;
        legend.i = 1;
        legend.j = false;
        legend.a(11f);
        legend.v = true;
        legend.e = textColor;

        // Empty text
        chart.setNoDataText(context.getString(R.string.empty));
        Paint p = chart.j;
        // Paint.setTextSize takes raw pixels, so 38 is not scaled for screen density.
        p.setTextSize(38f);
        p.setColor(resources.getColor(R.color.secondary_text));
    }

    /**
     * Replace the limit lines of the left Y-axis with a dashed line at the specified value.
     * A value of 0 only clears the existing lines.
     *
     * @param label the label for the line
     * @param value the value at which to draw the line
     */
    public final void addLimitLine(String label, float value)
    {
        AxisBase yAxis = chart.getAxisLeft();
        // Existing lines are always cleared first, so each call leaves at most one line. A limit
        // at exactly 0 can never be drawn, because 0 only clears.
        yAxis.u.clear();
        yAxis.v = false;
        if (value != 0)
        {
            LimitLine line = new LimitLine(label, value);
            line.g = Utils.c(2f);
            line.a(12f);
            // The dash pattern is 10 on and 10 off, starting at phase 0.
            line.k = new DashPathEffect(new float[]{10f, 10f}, 0);
            line.e = textColor;
            ArrayList<LimitLine> layers = yAxis.u;
            layers.add(line);
            // This check only logs a warning. The line is still kept.
            if (layers.size() > 6)
            {
                Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
            }
        }
    }

    /**
     * Listener for bar chart events.
     */
    public interface BarChartListener
    {
        void onChartCreated(BarChart chart);
    }
}
