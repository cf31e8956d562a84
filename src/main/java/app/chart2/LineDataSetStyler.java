/*
 * Keeps the context, listener, resources and theme text color captured by the constructor, plus a
 * public chart and entry list for callers to fill. The static styleDataSet needs no instance and
 * gives a LineDataSet one fixed look.
 */
package app.chart2;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

import app.theme.ThemeColors;

import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.utils.Utils;

/**
 * Reusable helper for line chart DataSet styling.
 */
public class LineDataSetStyler
{
    public final Context context;
    public final LineChartListener listener;
    public final Resources resources;
    public final int textColor;

    public com.github.mikephil.charting.charts.LineChart chart;
    public ArrayList entries;

    public LineDataSetStyler(Context context, LineChartListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.resources = context.getResources();
        // The theme text color is read once here, so a later theme change does not reach an
        // existing styler.
        this.textColor = ThemeColors.getTextColor(context);
    }

    /**
     * Apply the standard styling to a line DataSet.
     */
    public static void styleDataSet(LineDataSet dataSet)
    {
        // Only fixed values are written and no instance state is read, so a second call on the
        // same data set changes nothing.
        dataSet.j = false;
        dataSet.x = Utils.c(2f);
        dataSet.B = Utils.c(5f);
        dataSet.F = false;
        dataSet.i = 3f;
        dataSet.g = 5;
        dataSet.v = false;
        dataSet.u = false;
    }

    /**
     * Callback interface for chart events.
     */
    public interface LineChartListener
    {
        void onChartCreated(com.github.mikephil.charting.charts.LineChart chart);
    }
}
