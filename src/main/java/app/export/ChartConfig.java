package app.export;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.dormevo.time.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

import app.format.NumberFormatUtils;

/**
 * Settings of one date-bucketed chart: the bucket type (2 = month, 3 = day), the bucket dates
 * (yyyy-MM-dd, one per x index) and the hour display format; gives the chart's default marker.
 */
public class ChartConfig {

    public final Context context;
    public final Resources resources;
    public final ChartListener listener;
    public final int hourFormat;
    public int periodType;
    public final List<String> dates = new ArrayList<>();

    public ChartConfig(Context context, ChartListener listener, int hourFormat) {
        this.context = context;
        this.resources = context.getResources();
        this.listener = listener;
        this.hourFormat = hourFormat;
    }

    /**
     * Marker showing the tapped bucket's date and its plain value.
     */
    public final class ChartMarkerView extends MarkerView {

        public final TextView tvDate = findViewById(R.id.tvDateTime);
        public final TextView tvValue = findViewById(R.id.tvWork);

        public ChartMarkerView(Context context) {
            super(context, R.layout.marker_view_linechart);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            int index = (int) e.b();
            tvDate.setText(index >= 0 && index < dates.size() ? dates.get(index) : "");
            tvValue.setText(NumberFormatUtils.formatWithDigits(2, e.getY()));
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            return new MPPointF(-(getWidth() / 2f), -getHeight());
        }
    }

    /**
     * Told about the chart's life; the chart screens need no callbacks from it.
     */
    public interface ChartListener {
    }
}
