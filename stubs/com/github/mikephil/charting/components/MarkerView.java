// Stand-in for MPAndroidChart's MarkerView (not served by the registry): a layout shown over a tapped entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Inflates the given layout into itself. When an entry is tapped the chart calls
 * {@link #a(Entry, Highlight)}, which calls {@link #refreshContent(Entry, Highlight)}; subclasses
 * fill their texts there and call super, which measures and lays the view out. The chart then
 * draws it at the entry, moved by {@link #getOffset()} and kept inside the chart.
 */
public class MarkerView extends RelativeLayout {
    public Chart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChartView(Chart chart) {
        this.chartView = chart;
    }

    public Chart getChartView() {
        return chartView;
    }

    public MPPointF getOffset() {
        return new MPPointF();
    }

    /** Called by the chart for the selected entry. */
    public void a(Entry e, Highlight highlight) {
        refreshContent(e, highlight);
    }

    /** Measures the marker for its new content and lays it out at its measured size. */
    public void refreshContent(Entry e, Highlight highlight) {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker with its offset at the given point, shifted to stay inside the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = posX + offset.x;
        float y = posY + offset.y;
        if (chartView != null) {
            if (x + getWidth() > chartView.getWidth()) {
                x = chartView.getWidth() - getWidth();
            }
            if (y + getHeight() > chartView.getHeight()) {
                y = chartView.getHeight() - getHeight();
            }
        }
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        int saveId = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
