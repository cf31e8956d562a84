/*
 * Line chart of work per date, built on BaseChart, whose marker view shows the date and formatted
 * work time of a highlighted point. The marker casts e.f() to int and uses it as an index into the
 * chart's dates list, then looks that date up in workHoursByDate to get minutes. Both must
 * therefore be filled and aligned before any point is highlighted.
 */
package app.punch;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.time.R;

import app.util.DurationFormatter;
import common.LineChartPanel;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class WorkLineChart extends BaseChart {
    /**
     * Keys are the Long values from dates, and values are Integer minutes. Because the marker
     * unboxes the value, a date missing from the map throws a NullPointerException there.
     */
    public HashMap workHoursByDate;

    public WorkLineChart(Context context, int width, LineChartPanel.Listener onChartGestureListener) {
        super(context, width, onChartGestureListener);
    }

    public final class ChartMarkerView extends l5.h {
        public final TextView dateText = (TextView) findViewById(R.id.tvDateTime);
        public final TextView workText = (TextView) findViewById(R.id.tvWork);

        public ChartMarkerView(Context context) {
            super(context, R.layout.marker_view_linechart);
        }

        @Override
        public final t5.d_2 getOffset() {
            // Both offsets are negative: half the marker's width and its full height.
            return new t5.d_2(-(getWidth() / 2.0f), -getHeight());
        }

        @Override
        public final void a(m5.j_2 e, o5.c_2 highlight) {
            WorkLineChart chart = WorkLineChart.this;
            Long date = (Long) chart.dates.get((int) e.f());
            // The minutes come back as an Integer and are unboxed into an int.
            int workMinutes = (Integer) chart.workHoursByDate.get(date);
            // A new SimpleDateFormat is built from the chart's dateFormat pattern on each
            // highlight.
            this.dateText.setText(new SimpleDateFormat(chart.dateFormat).format(date));
            this.workText.setText(DurationFormatter.formatHours(chart.resources, workMinutes, chart.hourFormat));
            // The superclass call runs after both texts are set.
            super.a(e, highlight);
        }
    }
}
