// Stand-in for MPAndroidChart's BarEntry (not served by the registry): a bar, plain or stacked.
package com.github.mikephil.charting.data;

/**
 * A bar at x. A stacked bar keeps its parts in stack; its y is their sum.
 */
public class BarEntry extends Entry {
    public float[] stack;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float[] stack, float x) {
        super(x, sum(stack));
        this.stack = stack;
    }

    private static float sum(float[] values) {
        float total = 0f;
        if (values != null) {
            for (float v : values) {
                total += v;
            }
        }
        return total;
    }

    public boolean isStacked() {
        return stack != null;
    }
}
