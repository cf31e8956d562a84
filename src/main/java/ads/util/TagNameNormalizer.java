package ads.util;

/**
 * Makes names safe inside a quoted SQL text literal.
 */
public final class TagNameNormalizer {

    private TagNameNormalizer() {
    }

    /** The name as stored and compared: line breaks and runs of spaces as one space, ends trimmed. */
    public static String normalize(String name) {
        return text.TextSanitizer.sanitize(name);
    }

    /** Doubles every single quote, so "O'Neil" becomes "O''Neil". */
    public static String escape(String name) {
        if (name == null) {
            return null;
        }
        return name.replace("'", "''");
    }
}
