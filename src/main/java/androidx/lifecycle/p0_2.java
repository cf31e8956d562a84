package androidx.lifecycle;

/**
 * Text check used by the holiday service: whether one string contains another.
 */
public final class p0_2 {

    public static boolean a(String text, String other) {
        return text.contains(other);
    }
}
