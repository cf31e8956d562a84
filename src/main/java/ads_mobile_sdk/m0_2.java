package ads_mobile_sdk;

/**
 * String building: joins three parts in the order given.
 */
public final class m0_2 {
    private m0_2() {
    }

    /**
     * Joins the three parts, so "timeId=3", " and " and a filter give one clause.
     */
    public static String b(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
