/*
 * Line-chart counterpart of the mileage bar chart. Its marker shows the highlighted entry's date
 * and mileage, but formats the mileage with the currency formatter and adds no unit name.
 * mileageByDate must be set before a marker is shown, keyed by the Long values in xValues.
 */
package app.punch;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.time.R;

import app.chart.BaseChart;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class MileageLineChart extends ChartBase {

    public HashMap mileageByDate;

    public MileageLineChart(Context context, int chartType, BaseChart.OnChartUpdateCallback callback) {
        super(context, chartType, callback);
    }

    public final class MileageLineMarkerView extends l5.h {
        public final TextView dateLabel;
        public final TextView mileageLabel;

        public MileageLineMarkerView(Context context) {
            // Reuses the bar chart's mileage marker layout, so the same tvDateTime and tvMileage
            // views are found.
            super(context, R.layout.marker_view_barchart_mileage);
            dateLabel = findViewById(R.id.tvDateTime);
            mileageLabel = findViewById(R.id.tvMileage);
        }

        @Override
        public final t5.d_2 getOffset() {
            return new t5.d_2(-(getWidth() / 2.0f), -getHeight());
        }

        @Override
        public final void a(m5.j_2 e, o5.c_2 highlight) {
            // The index from e.f() picks one Long key, which is both formatted as the date and
            // used to look up the mileage.
            Long key = (Long) xValues.get((int) e.f());
            Float mileage = (Float) mileageByDate.get(key);
            String pattern = dateFormat;
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            dateLabel.setText(sdf.format(key));
            String text =
                    resources.getString(R.string.lbMileage)
                            + " "
                            + amountFormatter.format(mileage.floatValue());
            mileageLabel.setText(text);
            super.a(e, highlight);
        }
    }
}
