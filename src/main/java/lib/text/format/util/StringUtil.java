package lib.text.format.util;

/**
 * Small helpers for building query strings piece by piece.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** Starts a builder holding the given text. */
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    /** The prefix followed by the value. */
    public static String withPrefix(String prefix, String value) {
        return prefix + value;
    }

    /** The builder's text followed by both parts. */
    public static String concat(StringBuilder head, String first, String second) {
        return head.append(first).append(second).toString();
    }
}
