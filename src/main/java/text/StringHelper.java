package text;

import android.content.res.Resources;

import app.util.DateCalculator;

/**
 * Small text helpers: joining parts, padding date fields, tidying built lists and shortening the
 * date format setting.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * The prefix followed by the number: "0" and 7 give "07", "" and 12 give "12".
     */
    public static String padNumber(String prefix, int number) {
        return prefix + number;
    }

    /**
     * Joins the two parts, so "-" and "12.50" give "-12.50".
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Removes one leading comma and the spaces after it: ",2,3" gives "2,3".
     */
    public static String trimLeadingComma(String text) {
        return NameFormatter.trimLeadingComma(text);
    }

    /**
     * The date format setting without its year ("dd.MM.yyyy" gives "dd.MM"), the form the
     * previews, lists and calendars show next to the full one.
     */
    public static String localize(Resources res, String dateFormat) {
        return DateCalculator.getShortDateFormat(res, dateFormat);
    }

    public static String deriveDateFormat(Resources res, String dateFormat) {
        return DateCalculator.getShortDateFormat(res, dateFormat);
    }

    public static String getDateFormat(Resources res, String dateFormat) {
        return DateCalculator.getShortDateFormat(res, dateFormat);
    }

    public static String getFormat(Resources res, String dateFormat) {
        return DateCalculator.getShortDateFormat(res, dateFormat);
    }

    public static String getCurrencyName(Resources res, String dateFormat) {
        return DateCalculator.getShortDateFormat(res, dateFormat);
    }

    /**
     * localize under the name the finance base screen uses.
     */
    public static String format(Resources res, String dateFormat) {
        return DateCalculator.getShortDateFormat(res, dateFormat);
    }
}
