package app.charts;

import android.content.Context;

import com.dormevo.time.R;

/**
 * Labels of the round methods (how worked time is rounded), in the order the round method picker
 * lists them, with the method id of each.
 */
public final class TimeLabels {

    /** Method ids in picker order: none, round up, round down, round to nearest. */
    private static final int[] FULL_ORDER = {
            0,
            1, 16, 2, 17, 3, 4, 5,
            10, 11, 12, 18, 13, 14, 15,
            20, 25, 21, 26, 22, 23, 24};

    /** The minutes of each entry of FULL_ORDER (0 for none). */
    private static final String[] MINUTES = {
            "",
            "5", "6", "10", "12", "15", "30", "60",
            "60", "30", "15", "12", "10", "6", "5",
            "5", "6", "10", "12", "15", "30", "60"};

    private TimeLabels() {
    }

    /** A copy of the method ids in picker order, parallel to buildFullLabels. */
    public static int[] getFullIndexOrder() {
        return FULL_ORDER.clone();
    }

    /** The labels of all round methods, parallel to getFullIndexOrder. */
    public static String[] buildFullLabels(Context context) {
        String[] labels = new String[FULL_ORDER.length];
        for (int i = 0; i < FULL_ORDER.length; i++) {
            labels[i] = label(context, i);
        }
        return labels;
    }

    /** The label of the method with this id; an unknown id reads as none. */
    public static String lookupLabel(int methodId, Context context) {
        for (int i = 0; i < FULL_ORDER.length; i++) {
            if (FULL_ORDER[i] == methodId) {
                return label(context, i);
            }
        }
        return context.getString(R.string.none);
    }

    private static String label(Context context, int position) {
        if (position == 0) {
            return context.getString(R.string.none);
        } else if (position <= 7) {
            return String.format(context.getString(R.string.methodRoundUp), MINUTES[position]);
        } else if (position <= 14) {
            return String.format(context.getString(R.string.methodRoundDown), MINUTES[position]);
        }
        return String.format(context.getString(R.string.methodRoundNearest), MINUTES[position]);
    }
}
