package text;

/**
 * Tidies lists of names and ids that are built by appending ", name" or ",id".
 */
public final class NameFormatter {
    private NameFormatter() {
    }

    /**
     * Removes one leading comma and the spaces after it: ",2,3" gives "2,3" and ", Paid" gives
     * "Paid". Text that does not start with a comma is returned as it is.
     */
    public static String trimLeadingComma(String text) {
        if (text == null || !text.startsWith(",")) {
            return text;
        }
        int start = 1;
        while (start < text.length() && text.charAt(start) == ' ') {
            start++;
        }
        return text.substring(start);
    }

    /**
     * Removes a leading ", " separator, so ", Client, Tag" gives "Client, Tag".
     */
    public static String trimLeadingSeparator(String text) {
        return trimLeadingComma(text);
    }

    /**
     * Removes one leading list separator, a comma or a semicolon, and the spaces after it: lists
     * built by appending ", name" or ";name" to "" lose their first separator, so ";Date;Hours"
     * gives "Date;Hours". Other text is returned as it is.
     */
    public static String format(String text) {
        if (text != null && text.startsWith(";")) {
            return trimLeadingComma("," + text.substring(1));
        }
        return trimLeadingComma(text);
    }

    /**
     * format under the name the description builders use: ", Client, Note" gives "Client, Note".
     */
    public static String formatName(String text) {
        return format(text);
    }

    /**
     * format under the name the save checks use: ",2,7" gives "2,7".
     */
    public static String normalize(String text) {
        return format(text);
    }
}
