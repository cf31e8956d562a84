/*
 * Line chart whose marker describes the highlighted point. A value from the highlighted entry,
 * truncated to int, indexes the inherited entries list to get a timestamp, and that timestamp
 * looks up the amount in values. The marker then shows the date in dateFormat and the amount
 * through the currency formatter. values must hold a Double for every timestamp in entries before
 * any point is highlighted.
 */
package app.punch;

import android.content.Context;
import android.widget.TextView;

import app.chart2.LineDataSetStyler;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import com.dormevo.time.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class LineChartView extends BaseChart {


    public final class LineMarkerView extends MarkerView {

        public final TextView dateText;
        public final TextView valueText;

        public LineMarkerView(Context context) {
            super(context, R.layout.marker_view_linechart);
            dateText = findViewById(R.id.tvDateTime);
            valueText = findViewById(R.id.tvWork);

        }

        @Override
        public final MPPointF getOffset() {
            // Centres the marker horizontally over the point and lifts it by its full height; a
            // 200 by 80 marker gets an offset of (-100, -80).
            return new MPPointF(-(getWidth() / 2f), -getHeight());
        }

        @Override
        public final void a(Entry e, Highlight highlight) {
            int i = (int) e.b();
            Long key = (Long) entries.get(i);
            double value = (Double) values.get(key);
            String dateStr = new SimpleDateFormat(dateFormat).format(key);
            dateText.setText(dateStr);

            String valueStr = valueFormatter.format(value);
            valueText.setText(valueStr);

            super.a(e, highlight);
        }
    }

    public HashMap values;

    public LineChartView(Context context, int statType, LineDataSetStyler.LineChartListener callback) {
        super(context, statType, callback);
    }


}
