package app.theme;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Colors read from the current theme.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    /**
     * The theme's primary text color (android:textColorPrimary), black when the theme has none.
     */
    public static int getTextColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        try {
            return a.getColor(0, 0xFF000000);
        } finally {
            a.recycle();
        }
    }
}
