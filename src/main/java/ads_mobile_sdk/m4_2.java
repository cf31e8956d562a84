package ads_mobile_sdk;

/**
 * String building: joins a text and the text that follows it.
 */
public final class m4_2 {
    private m4_2() {
    }

    /**
     * Joins the two parts, so a where clause and a filter give one clause.
     */
    public static String a(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
