package androidx.concurrent.futures;

/**
 * String building for SQL clauses: joins a clause and the text that follows it.
 */
public final class b_2 {
    private b_2() {
    }

    /**
     * Joins the two parts, so "(clientId = 3 or clientId=0)" and " and archive=0" give one clause.
     */
    public static String a(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
