package text;

/** Makes stored names fit a one-line label. */
public final class TextSanitizer {

    private TextSanitizer() {
    }

    /** Line breaks and runs of spaces become one space, and the ends are trimmed; null gives "". */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }
}
