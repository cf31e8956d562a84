/*
 * Chart marker: on each highlight the chart calls refreshContent, which writes the entry's y value
 * into the text view before the base class lays it out, and getOffset places it.
 */
package app.export;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dormevo.time.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Chart marker showing the tapped entry's value through the axis formatter (hours or amount).
 */
public final class ValueMarkerView extends MarkerView {

    public final ValueFormatter formatter;
    /**
     * The field initializer runs after super() has inflated the marker layout, so the view is
     * found.
     */
    public final TextView tvValue = findViewById(R.id.tvWork);

    public ValueMarkerView(Context context, ValueFormatter formatter) {
        super(context, R.layout.marker_view_linechart);
        this.formatter = formatter;
        findViewById(R.id.tvDateTime).setVisibility(View.GONE);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvValue.setText(formatter.a(e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Half the width left and the full height up: a 100 by 40 marker is offset by (-50, -40),
        // its bottom centre on the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
