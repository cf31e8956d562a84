package strings;

/**
 * String building helpers: each joins a text and a suffix, either as a finished String or as a
 * StringBuilder the caller keeps appending to.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Joins the two parts, so "a" and "b" give "ab". A null part is written as "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Starts a builder holding the text followed by the suffix (usually a separator).
     */
    public static StringBuilder concatBuilder(String text, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(suffix);
        return builder;
    }

    /**
     * Starts a builder holding the text followed by the separator.
     */
    public static StringBuilder withSeparator(String text, String separator) {
        return concatBuilder(text, separator);
    }

    /**
     * Starts a builder holding the text followed by the separator.
     */
    public static StringBuilder appendSeparator(String text, String separator) {
        return concatBuilder(text, separator);
    }
}
