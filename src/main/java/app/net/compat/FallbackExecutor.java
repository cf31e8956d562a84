/*
 * Passes each task to the delegate; when the delegate throws RejectedExecutionException, the
 * exception goes to the owner's c method instead of to the caller.
 */
package app.net.compat;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Forwards tasks to a delegate and reports rejections to the owner.
 */
public final class FallbackExecutor implements Executor {
    public final org.chromium.net.impl.h owner;

    public final Executor delegate;

    public FallbackExecutor(org.chromium.net.impl.h owner, Executor delegate) {
        this.delegate = delegate;
        this.owner = owner;
    }

    @Override
    public void execute(final Runnable task) {
        try {
            delegate.execute(task);
        } catch (RejectedExecutionException e) {
            org.chromium.net.impl.h ownerLocal = this.owner;
            ownerLocal.c(e);
        }
    }
}
