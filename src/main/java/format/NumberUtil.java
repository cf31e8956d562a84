package format;

/**
 * Text made safe for a file name.
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    /**
     * Replaces each character that file systems or share targets reject (\ / : * ? " < > | and
     * control characters) with "_".
     */
    public static String sanitizeFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }
}
