package helper;

import android.content.Context;

import com.dormevo.time.R;

/** Count labels for the list screens, e.g. "3 items". */
public final class CountFormatter {

    /** "N items" for count N. */
    public static String format(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.countItems, count, count);
    }

    /** "N premium hours" for count N. */
    public static String forPremiumHours(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.countPremiumHours, count, count);
    }

    /** "N projects" for count N. */
    public static String forProjects(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.countProjects, count, count);
    }
}
