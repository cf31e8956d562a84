package ads_mobile_sdk;

/**
 * String building: joins a text and the text that follows it.
 */
public final class o2_2 {
    private o2_2() {
    }

    /**
     * Joins the two parts, so "-" and "12.50" give "-12.50".
     */
    public static String a(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
