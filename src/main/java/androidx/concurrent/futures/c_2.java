package androidx.concurrent.futures;

/**
 * String building: joins three parts, such as a date, a separator and a time.
 */
public final class c_2 {
    private c_2() {
    }

    /**
     * Joins the three parts in order, so "2024-03-01", " " and "08:30" give "2024-03-01 08:30".
     */
    public static String b(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
