package support;

/**
 * String building for SQL clauses.
 */
public final class SqlBuilder {
    private SqlBuilder() {
    }

    /**
     * Joins the three parts, e.g. "(", "a or b", ")" give "(a or b)".
     */
    public static String concat(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
