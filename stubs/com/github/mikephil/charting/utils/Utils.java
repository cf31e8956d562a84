// Stand-in for MPAndroidChart's Utils (not served by the registry): only the dp-to-pixel conversion the app calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/**
 * Unit conversions for the chart stand-ins.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Converts density-independent pixels to screen pixels with the system display density.
     */
    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
