package ads_mobile_sdk;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen-space helpers for list screens: whether a list leaves room for the large ad below it. */
public final class dh {

    /** Screen height in dp. */
    public static int d(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }

    /**
     * True while count rows of 52dp fit in the screen height less 400dp for the ad and 80dp for
     * the bar; large font scales fit one (scale 2) or two (scale 4) rows fewer.
     */
    public static boolean e(Context context, int count) {
        int rows = (int) Math.floor((d(context) - 400 - 80) / 52f);
        float scale = context.getResources().getConfiguration().fontScale;
        if (scale >= 4) {
            rows = rows - 2;
        } else if (scale >= 2) {
            rows = rows - 1;
        }
        return count <= rows;
    }

    /** Same test as e. */
    public static boolean f(Context context, int count) {
        return e(context, count);
    }

    /** Same test as e. */
    public static boolean g(Context context, int count) {
        return e(context, count);
    }
}
