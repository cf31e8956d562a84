// Stand-in for MPAndroidChart's LineChart (not served by the registry): draws each data set as a line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A line through the entries of each data set in x order, with circles at the points where
 * the set asks for them and the value texts where it asks for them.
 */
public class LineChart extends BarLineChartBase<ChartData<? extends DataSet<? extends Entry>>> {

    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (DataSet<? extends Entry> set : data.i) {
            if (!set.visible || set.entries.isEmpty()) {
                continue;
            }
            java.util.ArrayList<Entry> points = new java.util.ArrayList<Entry>(set.entries);
            // Sorting a copy by x makes unsorted entries draw in x order. MPAndroidChart expects
            // entries already sorted by x.
            java.util.Collections.sort(points, (a, b) -> Float.compare(a.x, b.x));
            float width = set instanceof LineDataSet ? ((LineDataSet) set).i : 2f;
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(width);
            linePaint.setColor(set.getColor(0));
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Entry e = points.get(i);
                if (i == 0) {
                    path.moveTo(px(e.x), py(e.y));
                } else {
                    path.lineTo(px(e.x), py(e.y));
                }
            }
            canvas.drawPath(path, linePaint);
            boolean circles = !(set instanceof LineDataSet) || ((LineDataSet) set).F;
            float radius = set instanceof LineDataSet ? ((LineDataSet) set).x : 4f;
            fillPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(set.valueTextSize);
            textPaint.setColor(set.valueTextColor);
            for (int i = 0; i < points.size(); i++) {
                Entry e = points.get(i);
                if (circles) {
                    fillPaint.setColor(set.getColor(i));
                    canvas.drawCircle(px(e.x), py(e.y), radius, fillPaint);
                }
                if (set.j) {
                    canvas.drawText(set.formatValue(e.y), px(e.x), py(e.y) - radius - 4f, textPaint);
                }
            }
        }
        if (highlighted != null) {
            linePaint.setStrokeWidth(1f);
            linePaint.setColor(0xFF888888);
            // Only a gray vertical line marks the highlight here. MPAndroidChart draws vertical
            // and horizontal lines in the set's highlight color.
            canvas.drawLine(highlighted.drawX, plot.top, highlighted.drawX, plot.bottom, linePaint);
        }
    }
}
