/*
 * Line chart of worked time per date. On highlight, its marker looks up the entry's date and the
 * duration stored for that date, then prints both. The marker depends on two pieces of shared
 * state. The first is the entries list inherited from the styler, indexed by the entry's x value.
 * The second is valueByDate, which must be filled before any point is highlighted.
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
import app.format.NumberFormatUtils;

import java.util.HashMap;

/**
 * Line chart of worked hours per date.
 */
public final class HourLineChart extends BaseChart {

    /**
     * Maps a date timestamp (Long) to worked time (Integer). Every date in entries needs a key
     * here, or unboxing the lookup result in refreshContent throws.
     */
    public HashMap valueByDate;

    public HourLineChart(Context context, int chartType, LineDataSetStyler.LineChartListener listener) {
        super(context, chartType, listener);
    }

    public final class HourMarkerView extends MarkerView {

        public final TextView tvWork = findViewById(R.id.tvWork);
        public final TextView tvDate = findViewById(R.id.tvDateTime);

        public HourMarkerView(Context context) {
            super(context, R.layout.marker_view_linechart);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            Long date;
            int data;
            String dateStr;
            // The entry's x value is truncated to an index into entries; for example, x 3.0 picks
            // the fourth date.
            date = (Long) entries.get((int) e.b());
            data = (Integer) valueByDate.get(date);
            dateStr = DateFormatUtils.formatTimestamp(date, dateFormat);
            tvDate.setText(dateStr);
            dateStr = NumberFormatUtils.formatDuration(resources, data, hourFormat);
            tvWork.setText(dateStr);
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centers the marker above the touched point by shifting it left by half its width and
            // up by its full height.
            return new MPPointF(-(getWidth() / 2f), -getHeight());
        }
    }

}
