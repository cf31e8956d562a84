package app.punch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import app.text.PrefFormatter;
import app.currency.CurrencyFormatter;
import app.helper.LineChartBase;

import com.dormevo.time.R;

/**
 * Shared setup for the line charts: date and hour formats from preferences, plus axis and legend
 * styling.
 */
public class BaseChart extends LineChartBase {

    public final AmountFormatter valueFormatter;
    public final String dateFormat;
    public final int hourFormat;
    public final int chartType;

    public BaseChart(Context context, int statType, LineChartBase.Callback callback) {
        super(context, callback);
        chartType = statType;
        context.getResources();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        valueFormatter = new AmountFormatter(context);
        // Falls back to yyyy-MM-dd when no date format is saved.
        String dateDisplayFormat = PrefFormatter.getDatePattern(resources, pref.getString("prefDateFormat", "yyyy-MM-dd"));
        // Defaults to 0 when the preference is unset.
        hourFormat = pref.getInt("prefNewHourFormat", 0);

        // Yearly charts label the x axis by month name
        if (statType == 1) {
            dateFormat = "MMMM";
        } else {
            dateFormat = dateDisplayFormat;
        }

    }

    public final void setupChart() {
        Context c = this.context;
        this.chart = new k5.d_2(c);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                .LayoutParams.MATCH_PARENT);
        this.chart.setLayoutParams(params);
        // The axis range is not rescaled to fit the points currently visible.
        this.chart.setAutoScaleMinMaxEnabled(false);
        this.chart.setDrawGridBackground(false);
        l5.i_2 x = this.chart.getXAxis();
        x.F = l5.i_2.a_2.BOTTOM;
        x.r = true;
        x.h(1.0F);
        x.g(0.0F);
        x.e = textColor;
        l5.j_2 y = this.chart.getAxisLeft();
        y.p = true;
        y.r = true;
        y.i(25);
        y.e = textColor;
        l5.j_2 y2 = this.chart.getAxisRight();
        y2.a = false;
        y2.h(1.0F);
        y2.p = false;
        y2.r = false;
        y2.i(25);
        y2.e = textColor;

        // No description text is drawn in the chart corner.
        this.chart.setDescription(null);
        l5.e_2 legend = this.chart.getLegend();
        legend.a(13.0F);
        legend.u = true;
        legend.e = textColor;
        this.chart.setExtraBottomOffset(2f);
        k5.c_2 mChart = this.chart;
        // This text is shown in place of the chart when there is no data.
        mChart.setNoDataText(c.getString(R.string.empty));
        Paint p = mChart.h;

        // Paint text size is in raw pixels and is not scaled for screen density.
        p.setTextSize(38.0F);
        p.setColor(resources.getColor(R.color.secondary_text));
        this.chart.getLegend().a = false;
    }
}
