/*
 * Bar chart for mileage. Its inner marker view shows the highlighted entry's date and its mileage,
 * formatted by DurationFormatter with 2, followed by the unit name from preferences. mileageByDate
 * must be assigned before any marker is shown, keyed by the same Long values held in xValues.
 */
package app.punch;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.time.R;

import app.chart.BaseChart;
import app.util.DurationFormatter;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class MileageBarChart extends ChartBase {

    public HashMap mileageByDate;

    public MileageBarChart(Context context, int chartType, BaseChart.OnChartUpdateCallback callback) {
        super(context, chartType, callback);
    }

    public final class MileageBarMarkerView extends l5.h {
        public final TextView dateLabel;
        public final TextView mileageLabel;

        public MileageBarMarkerView(Context context) {
            super(context, R.layout.marker_view_barchart_mileage);
            dateLabel = findViewById(R.id.tvDateTime);
            mileageLabel = findViewById(R.id.tvMileage);
        }

        @Override
        public final t5.d_2 getOffset() {
            // Negative offsets of half the width and the full height put the marker's
            // bottom-center at the point where the offset is applied.
            return new t5.d_2(-(getWidth() / 2.0f), -getHeight());
        }

        @Override
        public final void a(m5.j_2 e, o5.c_2 highlight) {
            Long date = (Long) xValues.get((int) e.f());
            Float mileage = (Float) mileageByDate.get(date);
            String dateF = dateFormat;
            // Uses ChartBase's dateFormat, which is MMMM for chart type 1.
            SimpleDateFormat sdf = new SimpleDateFormat(dateF);
            dateLabel.setText(sdf.format(date));
            String text =
                    resources.getString(R.string.lbMileage)
                            + " "
                            + DurationFormatter.format(mileage.floatValue(), 2)
                            + " "
                            + prefsHelper.getMileageUnitName();
            mileageLabel.setText(text);
            super.a(e, highlight);
        }
    }
}
