package app.ads;

import app.export.AppHelper;

import text.NameFormatter;

/**
 * Text helpers of the statistics and calendar screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The joined filter names without the leading ", " separator. */
    public static String normalize(String names) {
        return NameFormatter.trimLeadingSeparator(names);
    }

    /**
     * Default start and end dates of a period: mode 1 a year, 2 a month, 4 a day, offset by the
     * given number of periods from now (see AppHelper.getPeriodRange).
     */
    public static String[] getPreferenceDefaults(int mode, int offset) {
        return AppHelper.getPeriodRange(mode, offset);
    }
}
