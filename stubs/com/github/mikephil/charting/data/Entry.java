// Stand-in for MPAndroidChart's Entry (not served by the registry): one x/y value of a chart.
package com.github.mikephil.charting.data;

/**
 * One value of a chart at an x position (for the app's charts, the index of a date).
 */
public class Entry {
    public float x;
    public float y;
    public Object data;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The x value. */
    public float b() {
        return x;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
