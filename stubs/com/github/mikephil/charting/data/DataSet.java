// Stand-in for MPAndroidChart's DataSet (not served by the registry): entries with colors and a label.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries: a = colors (used in turn), j = draw value texts, g = kept as set.
 * Implements the app's data-set interface {@code v4.d_2}; its obfuscated members are mapped to
 * what their signatures show (see each method).
 */
public class DataSet<T extends Entry> implements v4.d_2<T> {
    public final ArrayList<T> entries;
    public String label;
    public List<Integer> a = new ArrayList<>();
    public boolean j = true;
    public int g;
    public ValueFormatter valueFormatter;
    public int valueTextColor = 0xFF000000;
    public float valueTextSize = Utils.c(9f);
    public boolean highlightEnabled = true;
    public boolean visible = true;
    public MPPointF iconsOffset = new MPPointF();

    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : new ArrayList<>(entries);
        this.label = label;
        a.add(0xFF8CEAFF);
        calcMinMax();
    }

    /** Recomputes the x and y ranges of all entries. */
    public void calcMinMax() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (T e : entries) {
            yMin = Math.min(yMin, e.y);
            yMax = Math.max(yMax, e.y);
            xMin = Math.min(xMin, e.x);
            xMax = Math.max(xMax, e.x);
        }
    }

    public int getColor(int index) {
        if (a == null || a.isEmpty()) {
            return 0xFF8CEAFF;
        }
        return a.get(index % a.size());
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Value text through the formatter when one is set. */
    public String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.a(value) : String.valueOf(value);
    }

    /** The entry whose x is closest to x; between equal ones the one whose y is closest. */
    public T closest(float x, float y) {
        T best = null;
        for (T e : entries) {
            if (best == null || Math.abs(e.x - x) < Math.abs(best.x - x)
                    || Math.abs(e.x - x) == Math.abs(best.x - x) && Math.abs(e.y - y) < Math.abs(best.y - y)) {
                best = e;
            }
        }
        return best;
    }

    // --- v4.d_2 ---

    /** Recomputes the ranges. */
    @Override
    public void A() {
        calcMinMax();
    }

    /** Entry closest to x (and y). */
    @Override
    public T B(float x, float y) {
        return closest(x, y);
    }

    /** Value text color. */
    @Override
    public int B0(int index) {
        return valueTextColor;
    }

    /** Recomputes the y range of the entries with x between from and to. */
    @Override
    public void D(float from, float to) {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T e : entries) {
            if (e.x >= from && e.x <= to) {
                yMin = Math.min(yMin, e.y);
                yMax = Math.max(yMax, e.y);
            }
        }
    }

    /** Whether taps may highlight entries. */
    @Override
    public boolean G() {
        return highlightEnabled;
    }

    /** Number of entries. */
    @Override
    public int H() {
        return entries.size();
    }

    /** All entries at x. */
    @Override
    public ArrayList I(float x) {
        ArrayList<T> result = new ArrayList<>();
        for (T e : entries) {
            if (e.x == x) {
                result.add(e);
            }
        }
        return result;
    }

    /** Recomputes the ranges. */
    @Override
    public void L() {
        calcMinMax();
    }

    /** Entry closest to x (and y); mode is not used. */
    @Override
    public Entry N(float x, float y, int mode) {
        return closest(x, y);
    }

    /** The label. */
    @Override
    public String P() {
        return label;
    }

    /** Smallest y. */
    @Override
    public float R() {
        return yMin;
    }

    /** Largest y. */
    @Override
    public float T() {
        return yMax;
    }

    /** Whether value texts are drawn. */
    @Override
    public boolean X() {
        return j;
    }

    /** Recomputes the ranges. */
    @Override
    public void c0() {
        calcMinMax();
    }

    /** Recomputes the ranges. */
    @Override
    public void e() {
        calcMinMax();
    }

    /** Sets the value text color. */
    @Override
    public void f0(int value) {
        valueTextColor = value;
    }

    /** Recomputes the ranges. */
    @Override
    public void g() {
        calcMinMax();
    }

    /** First color. */
    @Override
    public int g0() {
        return getColor(0);
    }

    /** Whether value texts are drawn. */
    @Override
    public boolean h() {
        return j;
    }

    /** Smallest x. */
    @Override
    public float h0() {
        return xMin;
    }

    /** The value formatter. */
    @Override
    public ValueFormatter i0() {
        return valueFormatter;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /** Value text color. */
    @Override
    public int j0() {
        return valueTextColor;
    }

    /** Index of the entry. */
    @Override
    public int k(T item) {
        return entries.indexOf(item);
    }

    /** Offset of icons. */
    @Override
    public MPPointF k0() {
        return iconsOffset;
    }

    /** Number of colors. */
    @Override
    public int m0() {
        return a == null ? 0 : a.size();
    }

    /** Sets the value formatter. */
    @Override
    public void n(ValueFormatter value) {
        valueFormatter = value;
    }

    /** Whether taps may highlight entries. */
    @Override
    public boolean o0() {
        return highlightEnabled;
    }

    /** Largest x. */
    @Override
    public float p() {
        return xMax;
    }

    /** Color of the index, colors used in turn. */
    @Override
    public int q(int index) {
        return getColor(index);
    }

    /** Value text size in pixels. */
    @Override
    public float q0() {
        return valueTextSize;
    }

    /** Largest x. */
    @Override
    public float r() {
        return xMax;
    }

    /** Entry at the index. */
    @Override
    public T r0(int index) {
        return entries.get(index);
    }

    /** The colors. */
    @Override
    public List<Integer> v() {
        return a;
    }

    /** Value text size in pixels. */
    @Override
    public float x0() {
        return valueTextSize;
    }
}
