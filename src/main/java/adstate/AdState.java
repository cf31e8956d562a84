package adstate;

/** Whether the ads SDK was initialized in this process; read and written under {@link #lock}. */
public final class AdState {
    public static final Object lock = new Object();
    public static boolean initialized;
}
