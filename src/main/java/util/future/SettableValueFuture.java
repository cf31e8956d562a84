/*
 * Completes a future from outside, with a value, with a failure, or by following another future.
 * Each setter moves the inherited value field from null to its new state with one compare-and-set,
 * so only the first setter wins. The direct setters then call complete(this).
 */
package util.future;

import c7.a_2;

import java.util.Objects;

public final class SettableValueFuture<V> extends FutureBase<V> {

    public final boolean setResult(V value) {
        // A null result is stored as the NULL marker, since a null field means not yet set.
        Object valueToSet = value == null ? NULL : value;
        if (ATOMIC_HELPER.casValue(this, null, valueToSet)) {
            complete(this);
            return true;
        }
        return false;
    }

    public final boolean setException(Throwable throwable) {
        // A null throwable throws before any state changes.
        Object valueToSet = new Failure(Objects.requireNonNull(throwable));
        if (ATOMIC_HELPER.casValue(this, null, valueToSet)) {
            complete(this);
            return true;
        }
        return false;
    }

    public final boolean setFuture(a_2<? extends V> future) {
        // throws NullPointerException for a null future
        future.getClass();
        Object valueToSet;
        Object v = value;
        if (v == null) {
            if (future.isDone()) {
                valueToSet = getDoneValue(future);
                if (ATOMIC_HELPER.casValue(this, null, valueToSet)) {
                    complete(this);
                    return true;
                }
                return false;
            }
            // The given future is still running: the listener is stored as this future's pending
            // state, and it is registered only after that store succeeds.
            ListenerTask listener = new ListenerTask<>(this, future);
            if (ATOMIC_HELPER.casValue(this, null, listener)) {
                try {
                    future.addListener(listener, DirectExecutor.INSTANCE);
                } catch (Throwable exceptionToSet) {
                    // the listener could not be registered: store the failure instead
                    Failure failure;
                    try {
                        failure = new Failure(exceptionToSet);
                    } catch (Throwable impossibleThrowable) {
                        failure = Failure.FALLBACK;
                    }
                    ATOMIC_HELPER.casValue(this, listener, failure);
                }
                return true;
            }
            // Lost the race: the state is read again so that a cancellation of this future can be
            // passed on to the given one.
            v = value;
        }
        if (v instanceof Cancellation) {
            future.cancel(((Cancellation) v).cause);
        }
        return false;
    }
}
