package s8;

/**
 * Handler for an exception that a coroutine did not catch.
 */
public interface u_2 {
    /**
     * Handles the exception thrown in the given context.
     */
    void z(e8.f_2 context, Throwable exception);
}
