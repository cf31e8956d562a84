// Stand-in for MPAndroidChart's AxisBase (not served by the registry): range, labels and lines of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

/**
 * Axis settings: f = label formatter, k/l = label values and their count, m = decimals,
 * n = wanted label count, o = granularity, p = granularity on, q = force the label count,
 * r = draw grid lines, u = limit lines, v = limit lines behind the data.
 */
public class AxisBase extends ComponentBase {
    public ValueFormatter f;
    public float[] k = new float[0];
    public int l;
    public int m;
    public int n = 6;
    public float o = 1f;
    public boolean p;
    public boolean q;
    public boolean r = true;
    public ArrayList<LimitLine> u = new ArrayList<>();
    public boolean v;

    public boolean customMax;
    public boolean customMin;
    public float axisMax;
    public float axisMin;

    /** Sets a fixed maximum. */
    public void f(float max) {
        customMax = true;
        axisMax = max;
    }

    /** Sets a fixed minimum. */
    public void g(float min) {
        customMin = true;
        axisMin = min;
    }

    /** Sets the smallest step between labels and turns that limit on. */
    public void h(float granularity) {
        o = granularity;
        p = true;
    }

    /** Sets the label count (2 to 25) and whether exactly that many are drawn. */
    public void j(int count, boolean force) {
        if (count > 25) {
            count = 25;
        }
        if (count < 2) {
            count = 2;
        }
        n = count;
        q = force;
    }

    /** Sets the label formatter. */
    public void k(ValueFormatter formatter) {
        f = formatter;
    }

    /** Label text of a value, through the formatter when one is set. */
    public String label(float value) {
        if (f != null) {
            return f.a(value);
        }
        java.math.BigDecimal d = new java.math.BigDecimal(value).setScale(m, java.math.RoundingMode.HALF_UP);
        return d.toPlainString();
    }

    /**
     * Fills k/l/m with label values between min and max: a rounded step for the label count
     * (not below the granularity when that is on), or exactly n even steps when forced.
     */
    public void computeLabels(float min, float max) {
        double range = Math.abs(max - min);
        if (n <= 0 || range <= 0 || Double.isInfinite(range)) {
            k = new float[0];
            l = 0;
            return;
        }
        if (q) {
            float step = (float) (range / (n - 1));
            k = new float[n];
            for (int i = 0; i < n; i++) {
                k[i] = min + i * step;
            }
            l = n;
            m = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
            return;
        }
        double step = range / n;
        if (p && step < o) {
            step = o;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double lead = step / magnitude;
        step = (lead > 5 ? 10 : lead > 2 ? 5 : lead > 1 ? 2 : 1) * magnitude;
        if (p && step < o) {
            step = o;
        }
        double first = Math.ceil(min / step) * step;
        ArrayList<Float> values = new ArrayList<>();
        for (double value = first; value <= max + step * 1e-6 && values.size() < 100; value += step) {
            values.add((float) (value == 0 ? 0.0 : value));
        }
        k = new float[values.size()];
        for (int i = 0; i < k.length; i++) {
            k[i] = values.get(i);
        }
        l = k.length;
        m = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
    }
}
