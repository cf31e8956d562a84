/*
 * Line chart of amounts per date. On highlight, its marker finds the entry's date in the inherited
 * entries list by the entry's x value. It then looks up the amount in valueByDate and prints the
 * date with dateFormat and the amount with the currency formatter. valueByDate must be filled
 * before a point is highlighted.
 */
package app.export;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.time.R;
import app.chart2.LineDataSetStyler;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import app.format.DateFormatUtils;

import java.util.HashMap;

/**
 * Line chart of amounts per date.
 */
public final class MoneyLineChart extends BaseChart {

    /**
     * Maps a date timestamp (Long) to an amount. Values must be Double, because refreshContent
     * casts and unboxes them.
     */
    public HashMap valueByDate;

    public MoneyLineChart(Context context, int chartType, LineDataSetStyler.LineChartListener listener) {
        super(context, chartType, listener);
    }

    public final class MoneyMarkerView extends MarkerView {

        public final TextView tvWork = findViewById(R.id.tvWork);
        public final TextView tvDate = findViewById(R.id.tvDateTime);

        public MoneyMarkerView(Context context) {
            super(context, R.layout.marker_view_linechart);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            Long date;
            double data;
            String dateStr;
            // The x value is truncated to a list index; for example, x 0.0 is the first date in
            // entries.
            date = (Long) entries.get((int) e.b());
            data = (Double) valueByDate.get(date);
            dateStr = DateFormatUtils.formatTimestamp(date, dateFormat);
            tvDate.setText(dateStr);
            dateStr = settings.format(data);
            tvWork.setText(dateStr);
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Places the marker centered above the touched point: half its width to the left and
            // its full height up.
            return new MPPointF(-(getWidth() / 2f), -getHeight());
        }
    }

}
