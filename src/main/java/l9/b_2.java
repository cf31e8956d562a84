package l9;

import java.nio.charset.Charset;

/**
 * Charset constants of the HTTP code: a is UTF-8, b is US-ASCII.
 */
public final class b_2 {
    public static final Charset a = Charset.forName("UTF-8");
    public static final Charset b = Charset.forName("US-ASCII");

    private b_2() {
    }
}
