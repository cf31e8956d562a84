// Stand-in for MPAndroidChart's PieChart (not served by the registry): draws entries as pie slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Slices sized by each entry's share of the total (never below the minimum angle), in the set's
 * colors in turn, starting at the rotation angle; a hole of holeRadius percent with a
 * translucent ring around it, and the center text in the hole.
 */
public class PieChart extends Chart<PieData> {
    public boolean usePercentValues;
    public float minAngleForSlices;
    public boolean drawHole = true;
    public int holeColor = 0xFFFFFFFF;
    public int transparentCircleColor = 0xFFFFFFFF;
    public int transparentCircleAlpha = 100;
    public float holeRadius = 50f;
    public float transparentCircleRadius = 55f;
    public float rotationAngle = 270f;
    public boolean rotationEnabled = true;
    public boolean drawEntryLabels = true;
    public int centerTextColor = 0xFF000000;
    public int entryLabelColor = 0xFFFFFFFF;
    public CharSequence centerText = "";
    public float centerTextSize = Utils.c(12f);
    private float[] angles = new float[0];
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setMinAngleForSlices(float angle) {
        minAngleForSlices = angle;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Rotation is only stored. This stub does not turn the pie by touch, unlike MPAndroidChart,
     * where rotation by dragging is on by default.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = Utils.c(sizeDp);
    }

    private PieDataSet set() {
        return data == null ? null : data.getDataSet();
    }

    /** Sweep angle of each slice: its share of 360, raised to the minimum angle. */
    private float[] computeAngles(PieDataSet set) {
        float total = 0f;
        for (PieEntry e : set.entries) {
            total += Math.abs(e.y);
        }
        float[] result = new float[set.entries.size()];
        float sum = 0f;
        for (int i = 0; i < result.length; i++) {
            float angle = total == 0f ? 0f : Math.abs(set.entries.get(i).y) / total * 360f;
            if (angle < minAngleForSlices && minAngleForSlices * result.length <= 360f) {
                angle = minAngleForSlices;
            }
            result[i] = angle;
            sum += angle;
        }
        // Raising small slices takes the room from all slices in proportion.
        if (sum > 360f) {
            for (int i = 0; i < result.length; i++) {
                result[i] = result[i] * 360f / sum;
            }
        }
        return result;
    }

    @Override
    protected void drawContent(Canvas canvas, RectF content) {
        PieDataSet set = set();
        float radius = Math.min(content.width(), content.height()) / 2f;
        float cx = content.centerX();
        float cy = content.centerY();
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        angles = computeAngles(set);
        float start = rotationAngle;
        fillPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i];
            float space = angles.length > 1 ? Math.min(set.t / radius * 57.3f, sweep / 2f) : 0f;
            RectF r = circle;
            if (highlighted != null && (int) highlighted.x == i) {
                double mid = Math.toRadians(start + sweep / 2f);
                float dx = (float) Math.cos(mid) * set.u;
                float dy = (float) Math.sin(mid) * set.u;
                r = new RectF(circle.left + dx, circle.top + dy, circle.right + dx, circle.bottom + dy);
            }
            fillPaint.setColor(set.getColor(i));
            canvas.drawArc(r, start + space / 2f, sweep - space, true, fillPaint);
            float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
            double mid = Math.toRadians(start + sweep / 2f);
            float lx = cx + (float) Math.cos(mid) * labelRadius;
            float ly = cy + (float) Math.sin(mid) * labelRadius;
            PieEntry e = set.entries.get(i);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Values and entry labels are left out on slices of 10 degrees or less; for example, a
            // 2% share sweeps 7.2 degrees. MPAndroidChart draws them whatever the slice size.
            if (set.j && sweep > 10f) {
                float total = 0f;
                for (PieEntry pe : set.entries) {
                    total += Math.abs(pe.y);
                }
                float shown = usePercentValues && total != 0f ? Math.abs(e.y) / total * 100f : e.y;
                textPaint.setTextSize(set.valueTextSize);
                textPaint.setColor(set.x);
                canvas.drawText(set.formatValue(shown), lx, ly, textPaint);
            }
            if (drawEntryLabels && e.label != null && sweep > 10f) {
                textPaint.setTextSize(set.valueTextSize);
                textPaint.setColor(entryLabelColor);
                canvas.drawText(e.label, lx, ly + set.valueTextSize * 1.2f, textPaint);
            }
            start += sweep;
        }
        if (drawHole) {
            fillPaint.setColor(transparentCircleColor);
            fillPaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, fillPaint);
            fillPaint.setAlpha(255);
            fillPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, fillPaint);
        }
        if (centerText.length() > 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(centerTextSize);
            textPaint.setColor(centerTextColor);
            // The center text is drawn as one plain line, so line breaks and styled spans are
            // lost. MPAndroidChart lays it out over several lines inside the hole.
            canvas.drawText(centerText.toString(), cx, cy + centerTextSize / 3f, textPaint);
        }
    }

    /** One legend key per slice, with the slice's label. */
    @Override
    protected List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        PieDataSet set = set();
        for (int i = 0; i < set.entries.size(); i++) {
            String label = set.entries.get(i).label;
            items.add(new Object[]{set.getColor(i), label == null ? "" : label});
        }
        return items;
    }

    /** The slice under the point; the highlight's x is the slice index. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        float dx = x - circle.centerX();
        float dy = y - circle.centerY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance > circle.width() / 2f || drawHole && distance < circle.width() / 2f * holeRadius / 100f) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < angles.length; i++) {
            if (angle >= start && angle < start + angles[i]) {
                Highlight h = new Highlight(i, set().entries.get(i).y, 0);
                h.drawX = x;
                h.drawY = y;
                return h;
            }
            start += angles[i];
        }
        return null;
    }
}
