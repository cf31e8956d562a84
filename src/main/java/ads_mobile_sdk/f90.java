package ads_mobile_sdk;

/**
 * String building: ends a builder with a number and the text that follows it.
 */
public final class f90 {
    private f90() {
    }

    /**
     * Appends id and then suffix to the builder and returns the whole text.
     */
    public static String c(StringBuilder builder, long id, String suffix) {
        builder.append(id);
        builder.append(suffix);
        return builder.toString();
    }
}
