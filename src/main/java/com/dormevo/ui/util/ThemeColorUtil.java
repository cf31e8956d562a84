/*
 * Color helpers for themed UI: a black-or-white text color for a background, a tinted overlay
 * shade, and the current theme's colorOnSurface.
 */
package com.dormevo.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import com.dormevo.time.R;

public final class ThemeColorUtil {

    /**
     * Uses weighted luma 0.299 R + 0.587 G + 0.114 B over 255. Pure red gives 0.299 and gets
     * white, yellow gives 0.886 and gets black, and exactly 0.5 gets white.
     */
    public static int getContrastColor(int color) {
        // Calculate the brightness using the luminance formula
        double brightness =
            (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color))
                / 255.0;

        // Return white for dark colors, black for light colors
        return brightness > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * For example, black in dark mode becomes about 76 in each channel, since each channel moves
     * 30% of the way toward 255.
     */
    public static int getOverlayColor(int color, boolean isDarkMode) {
        if (isDarkMode) {
            return androidx.core.graphics.ColorUtils.blendARGB(color, Color.WHITE, 0.3f);
        } else {
            return androidx.core.graphics.ColorUtils.blendARGB(color, Color.BLACK, 0.2f);
        }
    }

    public static int getOnSurfaceColor(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // If the attribute does not resolve, data keeps its default 0, which is a fully
        // transparent color.
        theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true);
        return typedValue.data;
    }
}
