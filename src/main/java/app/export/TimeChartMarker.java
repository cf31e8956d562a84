/*
 * Builds the popup for a highlighted bar of the time chart: the bar's date, then the work and
 * overtime durations for that date. Callers assign workMinutes and overTimeMinutes, keyed by the
 * date keys in dateKeys, before any bar is highlighted. Each duration is formatted with the
 * hourFormat preference read by ChartFormatBase. A row whose value is missing or zero is hidden,
 * so a day without overtime shows only the work line.
 */
package app.export;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format.DateFormatUtils;
import app.format.NumberFormatUtils;

import com.dormevo.time.R;
import app.chart2.BarChartHelper;

import java.util.HashMap;

public final class TimeChartMarker extends ChartFormatBase {
    /**
     * Public and not set by the constructor; both maps must be assigned before the marker view
     * runs.
     */
    public HashMap<Long, Integer> overTimeMinutes;
    public HashMap<Long, Integer> workMinutes;

    public TimeChartMarker(Context context, int i, BarChartHelper.BarChartListener listener) {
            super(context, i, listener);
            }

    public final class TimeMarkerView extends com.github.mikephil.charting.components.MarkerView {

            /**
             * Initialised after the super constructor inflates the time marker layout, so these
             * lookups find its views.
             */
            public final TextView dateText = findViewById(R.id.tvDateTime);
            public final LinearLayout workLayout = findViewById(R.id.layoutWork);
            public final LinearLayout overTimeLayout = findViewById(R.id.layoutOverTime);
            public final TextView workText = findViewById(R.id.tvWork);
            public final TextView overTimeText = findViewById(R.id.tvOverTime);

            public TimeMarkerView(Context context) {
                    super(context, R.layout.marker_view_barchart_time);
                    }

            @Override
            public final void a(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
                    //date
                    Long pos = (Long) dateKeys.get((int) e.b());
                    //work time
                    Integer workMinute = (Integer) workMinutes.get(pos);
                    // A date key missing from a map gives null, which the checks below treat the
                    // same as zero.
                    Integer overTimeMinute = (Integer) overTimeMinutes.get(pos);
                    String dateStr = DateFormatUtils.formatTimestamp(pos, dateFormat);
                    dateText.setText(dateStr);
                    if (workMinute == null || workMinute == 0) {
                            workLayout.setVisibility(View.GONE);
                    } else {
                            workLayout.setVisibility(View.VISIBLE);
                            String text = resources.getString(R.string.lbWork) + " " + NumberFormatUtils.formatDuration(resources, workMinute, hourFormat);
                            workText.setText(text);
                    }

                    if (overTimeMinute == null || overTimeMinute == 0) {
                            overTimeLayout.setVisibility(View.GONE);
                    } else {
                            overTimeLayout.setVisibility(View.VISIBLE);
                            String text = resources.getString(R.string.lbOverTime) + " " + NumberFormatUtils.formatDuration(resources, overTimeMinute, hourFormat);
                            overTimeText.setText(text);
                    }
                    super.a(e, highlight);
            }


            @Override
            public final com.github.mikephil.charting.utils.MPPointF getOffset() {
                    // Offsets the popup by half its width to the left and its full height upward,
                    // so a 200 by 80 popup is drawn at (-100, -80) from the touched point, centred
                    // above it.
                    return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2.0F), -getHeight());
            }
    }

}
