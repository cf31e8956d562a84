package app.text;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers around stored preference values: the year-less form of the user's date pattern, the date
 * and time halves of a stored "yyyy-MM-dd HH:mm" value, and the app's version name.
 */
public final class PrefFormatter {

    private PrefFormatter() {
    }

    /**
     * The date pattern without its year field and the separator that joins it to the rest, keeping
     * the user's order and separators: "yyyy-MM-dd" gives "MM-dd", "dd.MM.yyyy" gives "dd.MM",
     * "MM/dd/yyyy" gives "MM/dd". A pattern without a year is returned unchanged. When nothing but
     * the year is left to show, the locale's own month-day pattern is used.
     */
    public static String format(Locale locale, String format) {
        List<String> tokens = tokenize(format);
        int year = -1;
        for (int i = 0; i < tokens.size(); i++) {
            if (isYearField(tokens.get(i))) {
                year = i;
                break;
            }
        }
        if (year < 0) {
            return format;
        }
        tokens.remove(year);
        // Drop one joining separator: the one before the year when a field precedes it, otherwise
        // the one after it.
        if (year >= 2 && !isField(tokens.get(year - 1)) && isField(tokens.get(year - 2))) {
            tokens.remove(year - 1);
        } else if (year < tokens.size() && !isField(tokens.get(year))) {
            tokens.remove(year);
        }
        boolean hasField = false;
        StringBuilder out = new StringBuilder();
        for (String token : tokens) {
            hasField |= isField(token);
            out.append(token);
        }
        if (!hasField) {
            return DateFormat.getBestDateTimePattern(locale, "MMdd");
        }
        return out.toString().trim();
    }

    /**
     * format() for the locale of the given resources.
     */
    public static String getDatePattern(Resources resources, String format) {
        return format(resources.getConfiguration().getLocales().get(0), format);
    }

    /**
     * The same as getDatePattern.
     */
    public static String resolveDateFormat(Resources resources, String format) {
        return getDatePattern(resources, format);
    }

    /**
     * The same as getDatePattern.
     */
    public static String displayFormat(Resources resources, String format) {
        return getDatePattern(resources, format);
    }

    /**
     * The date half of "yyyy-MM-dd HH:mm": the text before the first space, or the whole value
     * when it has no space.
     */
    public static String getDate(String dateTime) {
        int space = dateTime.indexOf(' ');
        return space < 0 ? dateTime : dateTime.substring(0, space);
    }

    /**
     * The time half of "yyyy-MM-dd HH:mm": the text after the first space, or "" when the value
     * has no space.
     */
    public static String getTime(String dateTime) {
        int space = dateTime.indexOf(' ');
        return space < 0 ? "" : dateTime.substring(space + 1);
    }

    /**
     * The versionName of the installed app package; "" when the package info cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The same as getAppVersion.
     */
    public static String getVersion(Context context) {
        return getAppVersion(context);
    }

    /**
     * Splits a SimpleDateFormat pattern into runs of one repeated letter (fields) and literal text;
     * quoted text stays a literal with its quotes.
     */
    private static List<String> tokenize(String pattern) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        int n = pattern.length();
        while (i < n) {
            char c = pattern.charAt(i);
            int start = i;
            if (isLetter(c)) {
                while (i < n && pattern.charAt(i) == c) {
                    i++;
                }
                tokens.add(pattern.substring(start, i));
                continue;
            }
            StringBuilder literal = new StringBuilder();
            while (i < n && !isLetter(pattern.charAt(i))) {
                if (pattern.charAt(i) == '\'') {
                    int end = pattern.indexOf('\'', i + 1);
                    end = end < 0 ? n : end + 1;
                    literal.append(pattern, i, end);
                    i = end;
                } else {
                    literal.append(pattern.charAt(i));
                    i++;
                }
            }
            tokens.add(literal.toString());
        }
        return tokens;
    }

    private static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static boolean isField(String token) {
        return !token.isEmpty() && isLetter(token.charAt(0));
    }

    private static boolean isYearField(String token) {
        char c = token.isEmpty() ? 0 : token.charAt(0);
        return c == 'y' || c == 'Y' || c == 'u';
    }
}
