package app.util;

import android.content.res.Resources;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Date helpers over the "yyyy-MM-dd HH:mm" strings that join a date and a time with one space.
 */
public class DateCalculator {

    /**
     * The date part, before the space: "2024-03-05 09:30" gives "2024-03-05". Text without a space
     * is returned whole, and null stays null.
     */
    public static String extractDate(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        int space = dateTime.indexOf(' ');
        return space < 0 ? dateTime : dateTime.substring(0, space);
    }

    /**
     * The time part, after the space: "2024-03-05 09:30" gives "09:30". Text without a space gives
     * "", and null stays null.
     */
    public static String extractTime(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        int space = dateTime.indexOf(' ');
        return space < 0 ? "" : dateTime.substring(space + 1).trim();
    }

    /**
     * The date format setting without its year, for dates that share a year with another shown
     * next to them: "yyyy-MM-dd" gives "MM-dd", "dd.MM.yyyy" gives "dd.MM". The year letters go
     * together with the separator that joins them to the rest. A pattern without a year is
     * returned as is; res is not needed for this.
     */
    public static String getShortDateFormat(Resources res, String dateFormat) {
        if (dateFormat == null) {
            return null;
        }
        int start = dateFormat.indexOf('y');
        if (start < 0) {
            return dateFormat;
        }
        int end = start;
        while (end < dateFormat.length() && dateFormat.charAt(end) == 'y') {
            end++;
        }
        if (start == 0) {
            // A leading year drops the separator after it.
            while (end < dateFormat.length() && !Character.isLetter(dateFormat.charAt(end))) {
                end++;
            }
        } else {
            // Otherwise the separator before the year goes.
            while (start > 0 && !Character.isLetter(dateFormat.charAt(start - 1))) {
                start--;
            }
        }
        return dateFormat.substring(0, start) + dateFormat.substring(end);
    }

    /**
     * getShortDateFormat under the names the settings summaries, lists and charts use for the
     * date format shown without its year ("dd.MM.yyyy" gives "dd.MM").
     */
    public static String getLocalDateFormat(Resources res, String dateFormat) {
        return getShortDateFormat(res, dateFormat);
    }

    public static String getLocalFormat(Resources res, String dateFormat) {
        return getShortDateFormat(res, dateFormat);
    }

    public static String getDateFormat(Resources res, String dateFormat) {
        return getShortDateFormat(res, dateFormat);
    }

    public static String toDisplayFormat(Resources res, String dateFormat) {
        return getShortDateFormat(res, dateFormat);
    }

    public static String buildDayPattern(Resources res, String dateFormat) {
        return getShortDateFormat(res, dateFormat);
    }

    public static String getPeriodLabel(Resources res, String dateFormat) {
        return getShortDateFormat(res, dateFormat);
    }

    /**
     * Store product details keyed by product id; a null list gives an empty map.
     */
    public static Map<String, SkuDetails> toMap(List<SkuDetails> skuDetailsList) {
        Map<String, SkuDetails> map = new HashMap<>();
        if (skuDetailsList != null) {
            for (SkuDetails details : skuDetailsList) {
                map.put(details.getSku(), details);
            }
        }
        return map;
    }
}
