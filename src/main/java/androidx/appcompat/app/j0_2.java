package androidx.appcompat.app;

import app.date.MiscUtils;

/**
 * App helper the shrinker moved into this package: today's date for the calendar views.
 */
public final class j0_2 {

    private j0_2() {
    }

    /** Today as "yyyy-MM-dd". */
    public static String r() {
        return MiscUtils.todayDate();
    }
}
