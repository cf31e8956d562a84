package kotlinx.coroutines.internal;

/**
 * Added as a suppressed exception to an unhandled coroutine exception, so that the report names
 * the coroutine context it was thrown in. It carries no stack trace of its own.
 */
public final class DiagnosticCoroutineContextException extends RuntimeException {
    private final transient e8.f_2 context;

    public DiagnosticCoroutineContextException(e8.f_2 context) {
        this.context = context;
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(this.context);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
