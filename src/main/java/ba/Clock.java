package ba;

/**
 * The clock the app reads the current time from.
 */
public final class Clock {

    private Clock() {
    }

    /** The current time in milliseconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
