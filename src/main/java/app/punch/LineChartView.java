package app.punch;

import android.content.Context;
import android.widget.TextView;

import app.helper.LineChartBase;

import com.dormevo.time.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Line chart of one value per date, with a marker for the tapped point.
 */
public final class LineChartView extends BaseChart {


    public final class LineMarkerView extends l5.h {

        public final TextView dateText;
        public final TextView valueText;

        public LineMarkerView(Context context) {
            super(context, R.layout.marker_view_linechart);
            dateText = findViewById(R.id.tvDateTime);
            valueText = findViewById(R.id.tvWork);

        }

        @Override
        public final t5.d_2 getOffset() {
            return new t5.d_2(-(getWidth() / 2f), -getHeight());
        }

        @Override
        public final void a(m5.j_2 e, o5.c_2 highlight) {
            // The entry's x value indexes dates; any fraction is truncated by the cast.
            int i = (int) e.f();
            Long key = (Long) dates.get(i);
            // Unboxing throws NullPointerException if values has no entry for that date.
            double value = (Double) values.get(key);
            String dateStr = new SimpleDateFormat(dateFormat).format(key);
            dateText.setText(dateStr);

            // Values are printed with the amount formatter, not as durations.
            String valueStr = valueFormatter.format(value);
            valueText.setText(valueStr);

            super.a(e, highlight);
        }
    }

    public HashMap values;

    public LineChartView(Context context, int statType, LineChartBase.Callback callback) {
        super(context, statType, callback);
    }


}
