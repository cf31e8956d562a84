package q8;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Iterator over the values a sequence builder yields. The builder is the coroutine in f: it is
 * started when the first value is asked for, and each value it passes to a is handed out in turn.
 * The iterator is also the builder's completion, which marks the end of the values.
 */
public final class c_2<T> implements Iterator<T>, Continuation<Unit> {
    private final ArrayDeque<T> pending = new ArrayDeque<>();
    /** The next step of the builder, or null once it has run. */
    public Continuation<Unit> f;

    /** Yields a value to the iterator. */
    public void a(T value) {
        this.pending.add(value);
    }

    @Override
    public boolean hasNext() {
        while (this.pending.isEmpty()) {
            Continuation<Unit> step = this.f;
            if (step == null) {
                return false;
            }
            this.f = null;
            step.resumeWith(Unit.INSTANCE);
        }
        return true;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.pending.remove();
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        // The builder has finished; a failure is rethrown to the caller of hasNext.
        ResultKt.throwOnFailure(result);
        this.f = null;
    }
}
