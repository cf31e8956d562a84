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
}
