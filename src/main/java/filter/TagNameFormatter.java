package filter;

/**
 * Turns a chart filter's tag selection into a where condition on the records' tagIds column.
 */
public final class TagNameFormatter {

    private TagNameFormatter() {
    }

    /**
     * For a ","-separated list of tag ids, a condition that holds when a record carries any of
     * them; tagIds is stored as a ","-separated list too. Each id is read as a number, so only
     * digits reach the SQL text.
     */
    public static String toCondition(String tagIds) {
        StringBuilder sb = new StringBuilder("(");
        boolean first = true;
        for (String part : tagIds.split(",")) {
            String trimmed = part.trim();
            if (trimmed.length() == 0) {
                continue;
            }
            long id = Long.parseLong(trimmed);
            if (!first) {
                sb.append(" or ");
            }
            sb.append("(','||tagIds||',') like '%,").append(id).append(",%'");
            first = false;
        }
        if (first) {
            // No id selected: the condition holds for every record.
            sb.append("1=1");
        }
        sb.append(")");
        return sb.toString();
    }
}
