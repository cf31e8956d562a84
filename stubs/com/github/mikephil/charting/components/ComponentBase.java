// Stand-in for MPAndroidChart's ComponentBase (not served by the registry): shared settings of chart parts.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/**
 * Settings every chart part has: a = shown, b/c = x/y offset in pixels, e = text color,
 * textSize in pixels (set through {@link #a(float)} in dp).
 */
public class ComponentBase {
    public boolean a = true;
    public float b = Utils.c(5f);
    public float c = Utils.c(5f);
    public int e = 0xFF000000;
    public float textSize = Utils.c(10f);

    /** Sets the text size in dp, kept between 6 and 24 dp. */
    public void a(float sizeDp) {
        if (sizeDp > 24f) {
            sizeDp = 24f;
        }
        if (sizeDp < 6f) {
            sizeDp = 6f;
        }
        textSize = Utils.c(sizeDp);
    }
}
