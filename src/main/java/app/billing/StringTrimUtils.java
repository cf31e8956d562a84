package app.billing;

/**
 * Trims the separator that lists built as ", a, b" start with.
 */
public final class StringTrimUtils {

    private StringTrimUtils() {
    }

    /** Drops the first two characters (the leading ", "): ", Daily, Weekly" -> "Daily, Weekly". */
    public static String stripLeadingSeparatorPair(String text) {
        return text.length() >= 2 ? text.substring(2) : "";
    }
}
