// Stand-in for MPAndroidChart's MPPointF (not served by the registry): a plain x/y pair.
package com.github.mikephil.charting.utils;

/**
 * A point in float pixels, used for marker offsets.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
