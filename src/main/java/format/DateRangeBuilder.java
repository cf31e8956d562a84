package format;

/**
 * String building for date range clauses.
 */
public final class DateRangeBuilder {
    private DateRangeBuilder() {
    }

    /**
     * Joins the parts in order, e.g. " date1>='", "2024-03-01", " 00:00'" give
     * " date1>='2024-03-01 00:00'".
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
