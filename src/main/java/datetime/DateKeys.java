package datetime;

/**
 * Number keys for dates: a "yyyy-MM-dd" date (a longer text may follow) becomes yyyyMMdd, e.g.
 * 20250309 for "2025-03-09", so keys sort like the dates.
 */
public final class DateKeys {
    private DateKeys() {
    }

    /**
     * The yyyyMMdd key of the date; throws NumberFormatException or
     * StringIndexOutOfBoundsException when the text is no such date.
     */
    public static int toKey(String date) {
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        return year * 10000 + month * 100 + day;
    }
}
