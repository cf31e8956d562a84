package kotlinx.coroutines.internal;

/**
 * Thrown by a coroutine exception handler to say it has fully handled the exception, so no later
 * handler and no uncaught-exception handler sees it.
 */
public final class ExceptionSuccessfullyProcessed extends Exception {
    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
