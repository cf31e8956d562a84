package ads_mobile_sdk;

/**
 * String building for SQL selections: puts a row id after the clause that names its column.
 */
public final class u4_2 {
    private u4_2() {
    }

    /**
     * Joins the clause and the id, so 7 and "rowid=" give "rowid=7".
     */
    public static String b(long id, String clause) {
        StringBuilder builder = new StringBuilder();
        builder.append(clause);
        builder.append(id);
        return builder.toString();
    }
}
