// Stand-in for MPAndroidChart's BarLineChartBase (not served by the registry): charts with x and y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws the left y axis labels, grid lines and limit lines and the x axis labels below the
 * data, then the data through {@link #drawData}. Values map to pixels with {@link #px} and
 * {@link #py} over the ranges set by the axes or found in the data.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    public final XAxis xAxis = new XAxis();
    public final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept for its setters but is never drawn and takes no part in the ranges.
     * MPAndroidChart draws both y axes unless one is disabled.
     */
    public final YAxis axisRight = new YAxis();
    /**
     * Autoscale and pinch zoom are only stored. This stub never zooms or scrolls, so neither
     * changes anything, unlike MPAndroidChart.
     */
    public boolean autoScaleMinMax;
    public boolean pinchZoom;
    public boolean drawGridBackground;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float xMin;
    public float xMax;
    public float yMin;
    public float yMax;
    public final RectF plot = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Extra room on each side of the data's x range (half a bar for bar charts). */
    protected float xPadding() {
        return 0f;
    }

    /** Whether the y range always includes zero (bars grow from zero). */
    protected boolean startAtZero() {
        return false;
    }

    public float px(float x) {
        return xMax == xMin ? plot.centerX() : plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    public float py(float y) {
        return yMax == yMin ? plot.centerY() : plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    protected void computeRanges() {
        xMin = xAxis.customMin ? xAxis.axisMin : data.getXMin() - xPadding();
        xMax = xAxis.customMax ? xAxis.axisMax : data.getXMax() + xPadding();
        float dataMin = data.getYMin();
        float dataMax = data.getYMax();
        if (startAtZero()) {
            dataMin = Math.min(0f, dataMin);
            dataMax = Math.max(0f, dataMax);
        }
        for (LimitLine line : axisLeft.u) {
            dataMin = Math.min(dataMin, line.value);
            dataMax = Math.max(dataMax, line.value);
        }
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        // Bottom padding reuses the top space percentage and is added only when the data goes
        // below zero. MPAndroidChart pads the bottom by the axis's separate bottom space.
        yMin = axisLeft.customMin ? axisLeft.axisMin : dataMin - (dataMin < 0 ? range * axisLeft.spaceTop / 100f : 0f);
        yMax = axisLeft.customMax ? axisLeft.axisMax : dataMax + range * axisLeft.spaceTop / 100f;
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }
    }

    @Override
    protected void drawContent(Canvas canvas, RectF content) {
        computeRanges();
        axisLeft.computeLabels(yMin, yMax);
        xAxis.computeLabels(xMin, xMax);

        float labelWidth = 0f;
        if (axisLeft.a) {
            textPaint.setTextSize(axisLeft.textSize);
            for (int i = 0; i < axisLeft.l; i++) {
                labelWidth = Math.max(labelWidth, textPaint.measureText(axisLeft.label(axisLeft.k[i])));
            }
        }
        float xLabelHeight = xAxis.a ? xAxis.textSize * 1.6f : 0f;
        plot.set(content.left + labelWidth + (labelWidth > 0 ? axisLeft.b : 0f), content.top,
                content.right, content.bottom - xLabelHeight);

        if (drawGridBackground) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(plot, fillPaint);
        }
        linePaint.setPathEffect(null);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);

        // Left axis labels and grid lines.
        if (axisLeft.a) {
            textPaint.setColor(axisLeft.e);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < axisLeft.l; i++) {
                float y = py(axisLeft.k[i]);
                if (axisLeft.r) {
                    linePaint.setColor(0x5A888888);
                    canvas.drawLine(plot.left, y, plot.right, y, linePaint);
                }
                canvas.drawText(axisLeft.label(axisLeft.k[i]), plot.left - axisLeft.b, y + axisLeft.textSize / 3f, textPaint);
            }
        }
        // X axis labels and grid lines.
        if (xAxis.a) {
            textPaint.setColor(xAxis.e);
            textPaint.setTextSize(xAxis.textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float lastRight = -Float.MAX_VALUE;
            for (int i = 0; i < xAxis.l; i++) {
                float x = px(xAxis.k[i]);
                if (xAxis.r) {
                    linePaint.setColor(0x5A888888);
                    canvas.drawLine(x, plot.top, x, plot.bottom, linePaint);
                }
                String text = xAxis.label(xAxis.k[i]);
                float w = textPaint.measureText(text);
                // Labels that would overlap the previous one are left out.
                if (x - w / 2f > lastRight) {
                    // X labels always go below the plot here. MPAndroidChart places them by the
                    // axis position, which is top by default.
                    canvas.drawText(text, x, plot.bottom + xAxis.textSize * 1.2f, textPaint);
                    lastRight = x + w / 2f;
                }
            }
            linePaint.setColor(xAxis.e);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, linePaint);
        }

        if (axisLeft.v) {
            drawLimitLines(canvas);
        }
        int saveId = canvas.save();
        canvas.clipRect(plot);
        drawData(canvas);
        canvas.restoreToCount(saveId);
        if (!axisLeft.v) {
            drawLimitLines(canvas);
        }
    }

    protected void drawLimitLines(Canvas canvas) {
        for (LimitLine line : axisLeft.u) {
            if (!line.a) {
                continue;
            }
            float y = py(line.value);
            linePaint.setColor(line.e);
            linePaint.setStrokeWidth(line.g);
            linePaint.setPathEffect(line.k);
            Path path = new Path();
            path.moveTo(plot.left, y);
            path.lineTo(plot.right, y);
            canvas.drawPath(path, linePaint);
            if (line.label != null && line.label.length() > 0) {
                textPaint.setColor(line.e);
                textPaint.setTextSize(line.textSize);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(line.label, plot.right - Utils.c(4f), y - Utils.c(4f), textPaint);
            }
        }
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(1f);
    }

    /** Draws the data sets inside the plot area. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected Highlight highlightAt(float x, float y) {
        if (!plot.contains(x, y) || xMax == xMin) {
            return null;
        }
        float valueX = xMin + (x - plot.left) / plot.width() * (xMax - xMin);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.i.size(); i++) {
            Entry e = data.i.get(i).closest(valueX, yMin + (plot.bottom - y) / plot.height() * (yMax - yMin));
            if (e == null) {
                continue;
            }
            float distance = Math.abs(px(e.x) - x);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.x, e.y, i);
                best.drawX = px(e.x);
                best.drawY = py(e.y);
            }
        }
        return best;
    }
}
