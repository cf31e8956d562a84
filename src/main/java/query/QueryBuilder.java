package query;

/**
 * Builds SQL text by joining its parts in the order given.
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    /**
     * Joins four parts, e.g. " where 1=1 ", a filter, " order by " and an order.
     */
    public static String concat(String first, String second, String third, String fourth) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }
}
