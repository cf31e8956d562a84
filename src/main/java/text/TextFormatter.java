package text;

/**
 * Name lists built by appending ", name" for each entry: these drop the first separator, so
 * ", A, B" is shown as "A, B".
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** The list without its leading separator. */
    public static String format(String list) {
        return NameFormatter.trimLeadingSeparator(list);
    }

    /** The list without its leading separator. */
    public static String formatList(String list) {
        return NameFormatter.trimLeadingSeparator(list);
    }
}
