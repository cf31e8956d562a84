// Stand-in for MPAndroidChart's Highlight (not served by the registry): the entry a tap selected.
package com.github.mikephil.charting.highlight;

/**
 * The x/y values of a selected entry, the index of its data set and where it was drawn.
 */
public class Highlight {
    public final float x;
    public final float y;
    public final int dataSetIndex;
    public float drawX;
    public float drawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
