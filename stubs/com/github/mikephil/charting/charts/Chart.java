// Stand-in for MPAndroidChart's Chart (not served by the registry): a view that draws chart data on a Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: holds the data, legend, description and marker, shows the no-data text
 * (painted with j) while there is no data, draws the legend below the content and shows the
 * marker over an entry the user taps.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    public T data;
    public final Paint j = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String noDataText = "No chart data available.";
    public Description description = new Description();
    public final Legend legend = new Legend();
    public MarkerView marker;
    public Highlight highlighted;
    public Entry highlightedEntry;
    public boolean touchEnabled = true;
    public boolean dragEnabled = true;
    public boolean scaleEnabled = true;
    public boolean highlightPerTap = true;
    public float dragDecelerationFrictionCoef = 0.9f;
    public float extraLeft;
    public float extraTop;
    public float extraRight;
    public float extraBottom;
    /** The area the data is drawn in, set on each draw. */
    public final RectF content = new RectF();

    public Chart(Context context) {
        super(context);
        j.setColor(0xFFF7BD33);
        j.setTextAlign(Paint.Align.CENTER);
        j.setTextSize(Utils.c(12f));
    }

    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        this.highlightedEntry = null;
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        if (description == null) {
            description = new Description();
        }
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Dragging, scaling and the drag friction are only stored. This stub handles taps alone, with
     * no drag, pinch or fling, unlike MPAndroidChart.
     */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setExtraLeftOffset(float dp) {
        extraLeft = Utils.c(dp);
    }

    public void setExtraTopOffset(float dp) {
        extraTop = Utils.c(dp);
    }

    public void setExtraRightOffset(float dp) {
        extraRight = Utils.c(dp);
    }

    public void setExtraBottomOffset(float dp) {
        extraBottom = Utils.c(dp);
    }

    public boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && noDataText.length() > 0) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, j);
            }
            return;
        }
        float legendHeight = legend.a ? legend.textSize * 2f : 0f;
        content.set(getPaddingLeft() + extraLeft + Utils.c(4f), getPaddingTop() + extraTop + Utils.c(8f),
                getWidth() - getPaddingRight() - extraRight - Utils.c(4f),
                getHeight() - getPaddingBottom() - extraBottom - legendHeight - Utils.c(4f));
        drawContent(canvas, content);
        if (legend.a) {
            drawLegend(canvas, getHeight() - getPaddingBottom() - extraBottom - legendHeight / 2f);
        }
        if (description != null && description.a && description.text != null && description.text.length() > 0) {
            textPaint.setColor(description.e);
            textPaint.setTextSize(description.textSize);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, getWidth() - description.b, getHeight() - description.c, textPaint);
        }
        if (marker != null && highlighted != null && highlightedEntry != null) {
            marker.a(highlightedEntry, highlighted);
            marker.draw(canvas, highlighted.drawX, highlighted.drawY);
        }
    }

    /** Draws the data (and axes) inside the content area. */
    protected abstract void drawContent(Canvas canvas, RectF content);

    /** Legend keys: one colored square and label per legend item. */
    protected List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        for (DataSet<? extends Entry> set : data.i) {
            if (set.label != null && set.label.length() > 0) {
                items.add(new Object[]{set.getColor(0), set.label});
            }
        }
        return items;
    }

    protected void drawLegend(Canvas canvas, float centerY) {
        textPaint.setColor(legend.e);
        textPaint.setTextSize(legend.textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float size = legend.textSize * 0.8f;
        float x = content.left + legend.b;
        for (Object[] item : legendItems()) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor((Integer) item[0]);
            canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, fillPaint);
            x += size + Utils.c(4f);
            String text = (String) item[1];
            canvas.drawText(text, x, centerY + legend.textSize / 3f, textPaint);
            x += textPaint.measureText(text) + Utils.c(12f);
        }
    }

    /** Finds the entry at a tapped point, or null; sets the highlight's drawing position. */
    protected abstract Highlight highlightAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTap) {
            Highlight h = highlightAt(event.getX(), event.getY());
            if (h == null || highlighted != null && highlighted.x == h.x
                    && highlighted.dataSetIndex == h.dataSetIndex) {
                highlighted = null;
                highlightedEntry = null;
            } else {
                highlighted = h;
                highlightedEntry = data.i.get(h.dataSetIndex).closest(h.x, h.y);
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
