package s8;

/**
 * The state of a job that completed with an exception.
 */
public class l_2 {
    /** The exception the job completed with. */
    public final Throwable a;

    public l_2(Throwable cause) {
        this.a = cause;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + this.a + "]";
    }
}
