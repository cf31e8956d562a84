package ads_mobile_sdk;

/**
 * String building: appends two texts to a builder and returns the whole text.
 */
public final class a1_2 {
    private a1_2() {
    }

    /** The builder's text followed by first and second. */
    public static String c(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
