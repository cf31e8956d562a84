package util;

/** Helpers for SQL text the screens build. */
public final class SqlUtil {

    private SqlUtil() {
    }

    /** Doubles single quotes so the text can stand between quotes in SQL; null gives "". */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("'", "''");
    }
}
