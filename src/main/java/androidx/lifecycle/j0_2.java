package androidx.lifecycle;

import java.util.Locale;

/**
 * App helpers the shrinker moved into this package: duration text for the punch screen.
 */
public final class j0_2 {

    private j0_2() {
    }

    /**
     * A duration in milliseconds as hours, minutes and seconds, "H:mm:ss" (for example 3660000
     * gives "1:01:00"). A negative duration counts as 0.
     */
    public static String n(long millis) {
        long seconds = Math.max(millis, 0L) / 1000L;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
    }
}
