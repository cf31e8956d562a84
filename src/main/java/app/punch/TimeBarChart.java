/*
 * Chart whose marker describes a highlighted bar. A value from the highlighted entry, truncated to
 * int, indexes the inherited dates list to get a timestamp. That timestamp is looked up in three
 * maps: workTimes, overTimeTimes and breakTimes. The date is shown in dateFormat, and each
 * non-empty amount appears as a labelled duration in the user's hour format. The maps must be
 * filled before a bar is highlighted.
 */
package app.punch;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.BarChartBase;
import app.util.DurationFormatter;

import com.dormevo.time.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class TimeBarChart extends ChartBase {

    public final class BarMarkerView extends l5.h {

        public final TextView dateTimeText;
        public final LinearLayout workLayout;
        public final LinearLayout overTimeLayout;
        public final LinearLayout breaksLayout;
        public final TextView workText;
        public final TextView overTimeText;
        public final TextView breaksText;

        public BarMarkerView(Context context) {
            super(context, R.layout.marker_view_barchart_time);
            dateTimeText = findViewById(R.id.tvDateTime);
            workLayout = findViewById(R.id.layoutWork);
            overTimeLayout = findViewById(R.id.layoutOverTime);
            breaksLayout = findViewById(R.id.layoutBreaks);
            workText = findViewById(R.id.tvWork);
            overTimeText = findViewById(R.id.tvOverTime);
            breaksText = findViewById(R.id.tvBreaks);
        }

        @Override
        public final t5.d_2 getOffset() {
            // Built from minus half the width and minus the height, so the marker sits centred
            // above the point.
            return new t5.d_2(-(getWidth() / 2f), -getHeight());
        }

        @Override
        public final void a(m5.j_2 e, o5.c_2 highlight) {
            int i = (int) e.f();
            Long key = (Long) dates.get(i);
            Integer workValue = (Integer) workTimes.get(key);
            Integer overTime = (Integer) overTimeTimes.get(key);
            Integer breaks = (Integer) breakTimes.get(key);
            // A fresh SimpleDateFormat is created per highlight and uses the default locale.
            String dateStr = new SimpleDateFormat(dateFormat).format(key);
            dateTimeText.setText(dateStr);

            // Each row is shown only for a non-null, non-zero value. With work 480, overtime
            // missing and breaks 0, only the work row stays visible. GONE removes the hidden rows
            // from the layout.
            if (workValue != null && workValue != 0) {
                workLayout.setVisibility(View.VISIBLE);
                String workText1 = resources.getString(R.string.lbWork) + " " + DurationFormatter.format(resources, workValue, hourFormat);
                workText.setText(workText1);
            } else {
                workLayout.setVisibility(View.GONE);
            }
            if (overTime != null && overTime != 0) {
                overTimeLayout.setVisibility(View.VISIBLE);
                String overTimeTxt = resources.getString(R.string.lbOverTime) + " " + DurationFormatter.format(resources, overTime, hourFormat);
                overTimeText.setText(overTimeTxt);
            } else {
                overTimeLayout.setVisibility(View.GONE);
            }
            if (breaks != null && breaks != 0) {
                breaksLayout.setVisibility(View.VISIBLE);
                String breakStr = resources.getString(R.string.lbBreak) + " " + DurationFormatter.format(resources, breaks, hourFormat);
                breaksText.setText(breakStr);
            } else {
                breaksLayout.setVisibility(View.GONE);
            }
            super.a(e, highlight);
        }
    }

    /**
     * These maps are keyed by the same Long timestamps as dates and hold Integer durations.
     */
    public HashMap workTimes;
    public HashMap overTimeTimes;
    public HashMap breakTimes;

    public TimeBarChart(Context context, int statType, BarChartBase.Callback callback) {
        super(context, statType, callback);
    }


}
