// Stand-in for MPAndroidChart's BarChart (not served by the registry): draws entries as bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar from zero to each entry's value; a stacked entry draws its parts on top of each other
 * in the set's colors in turn. Several sets share each x slot side by side.
 */
public class BarChart extends BarLineChartBase<ChartData<? extends DataSet<? extends Entry>>> {
    public boolean drawBarShadow;
    public boolean drawValueAboveBar = true;
    public boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    @Override
    protected float xPadding() {
        return 0.5f;
    }

    @Override
    protected boolean startAtZero() {
        return true;
    }

    private float barWidth() {
        return data instanceof BarData ? ((BarData) data).barWidth : 0.85f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int sets = data.i.size();
        // Sets are placed side by side in each x slot by splitting the bar width. For example, a
        // width of 0.85 and two sets give slots of 0.425. In MPAndroidChart, sets at the same x
        // overlap unless groupBars is called.
        float slot = barWidth() / Math.max(1, sets);
        fillPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets; s++) {
            DataSet<? extends Entry> set = data.i.get(s);
            if (!set.visible) {
                continue;
            }
            for (Entry e : set.entries) {
                float left = e.x - barWidth() / 2f + s * slot;
                float l = px(left);
                float r = px(left + slot);
                if (drawBarShadow) {
                    // The shadow here is a fixed translucent black over the whole plot height and
                    // ignores the set's bar shadow color, which MPAndroidChart uses.
                    fillPaint.setColor(0x22000000);
                    canvas.drawRect(l, plot.top, r, plot.bottom, fillPaint);
                }
                float[] parts = e instanceof BarEntry && ((BarEntry) e).stack != null
                        ? ((BarEntry) e).stack : new float[]{e.y};
                float pos = 0f;
                float neg = 0f;
                for (int p = 0; p < parts.length; p++) {
                    float from;
                    float to;
                    if (parts[p] >= 0) {
                        from = pos;
                        pos += parts[p];
                        to = pos;
                    } else {
                        from = neg;
                        neg += parts[p];
                        to = neg;
                    }
                    fillPaint.setColor(parts.length > 1 ? set.getColor(p) : set.getColor(set.entries.indexOf(e)));
                    canvas.drawRect(l, Math.min(py(from), py(to)), r, Math.max(py(from), py(to)), fillPaint);
                }
                if (highlighted != null && highlighted.dataSetIndex == s && highlighted.x == e.x) {
                    fillPaint.setColor(set instanceof BarDataSet ? ((BarDataSet) set).t : 0xFF000000);
                    fillPaint.setAlpha(120);
                    // The highlight always spans the whole stack, whatever highlightFullBar holds.
                    canvas.drawRect(l, py(pos), r, py(neg), fillPaint);
                    fillPaint.setAlpha(255);
                }
                if (set.j) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setTextSize(set.valueTextSize);
                    textPaint.setColor(set.valueTextColor);
                    float y = drawValueAboveBar ? py(e.y) - 4f : py(e.y) + set.valueTextSize;
                    canvas.drawText(set.formatValue(e.y), (l + r) / 2f, y, textPaint);
                }
            }
        }
    }

    /** Stacked sets show one legend key per part label. */
    @Override
    protected List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        for (DataSet<? extends Entry> set : data.i) {
            if (set instanceof BarDataSet && ((BarDataSet) set).y != null && ((BarDataSet) set).y.length > 1) {
                String[] labels = ((BarDataSet) set).y;
                for (int i = 0; i < labels.length; i++) {
                    items.add(new Object[]{set.getColor(i), labels[i]});
                }
            } else if (set.label != null && set.label.length() > 0) {
                items.add(new Object[]{set.getColor(0), set.label});
            }
        }
        return items;
    }
}
