package ads.util;

/**
 * Makes names safe inside a quoted SQL text literal.
 */
public final class TagNameNormalizer {

    private TagNameNormalizer() {
    }

    /** Doubles every single quote, so "O'Neil" becomes "O''Neil". */
    public static String escape(String name) {
        if (name == null) {
            return null;
        }
        return name.replace("'", "''");
    }
}
