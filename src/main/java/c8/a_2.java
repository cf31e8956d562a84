package c8;

/**
 * Exception helpers.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Adds other to the exceptions suppressed by exception, unless both are the same.
     */
    public static void a(Throwable exception, Throwable other) {
        if (exception != other) {
            exception.addSuppressed(other);
        }
    }
}
