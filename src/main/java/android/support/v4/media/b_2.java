/*
 * Returns the prefix followed by the decimal form of the integer; for example, ("id", 7) gives
 * "id7".
 */
package android.support.v4.media;

public final class b_2 {
    public static String a(String prefix, int value) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        return builder.toString();
    }
}
