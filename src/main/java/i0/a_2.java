package i0;

import androidx.core.graphics.ColorUtils;

/**
 * Color helpers.
 */
public final class a_2 {
    /** Per-thread buffer of three doubles for color space conversions. */
    public static final ThreadLocal<double[]> a = new ThreadLocal<>();

    private a_2() {
    }

    /**
     * foreground drawn over background, both ARGB colors.
     */
    public static int b(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /**
     * color with its alpha replaced by alpha (0 to 255).
     */
    public static int d(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
