package com.dormevo.ui.util;

/** Colours of user-picked items (tags, projects, clients) as shown on the current theme. */
public final class ColorUtils {

    /**
     * The colour as drawn on the theme: blended 30% towards white on the dark theme, 20% towards
     * black on the light one, so it stays visible against the background.
     */
    public static int adjustForTheme(int color, boolean darkTheme) {
        return ThemeColorUtil.getOverlayColor(color, darkTheme);
    }

    /** Same as adjustForTheme. */
    public static int getDisplayColor(int color, boolean darkTheme) {
        return adjustForTheme(color, darkTheme);
    }

    /** Same as adjustForTheme. */
    public static int adjustColor(int color, boolean darkTheme) {
        return adjustForTheme(color, darkTheme);
    }

    /** Same as adjustForTheme. */
    public static int adjust(int color, boolean darkTheme) {
        return adjustForTheme(color, darkTheme);
    }

    /** Same as adjustForTheme. */
    public static int tint(int color, boolean darkTheme) {
        return adjustForTheme(color, darkTheme);
    }
}
