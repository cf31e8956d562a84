package i7;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine start helpers.
 */
public final class b_2 {
    private b_2() {
    }

    /**
     * Creates a coroutine, not yet started, that runs block with receiver and reports its result to
     * completion. Resuming the returned continuation with Unit starts it.
     */
    public static <R, T> Continuation<Unit> i(Continuation<? super T> completion, R receiver,
            Function2<? super R, ? super Continuation<? super T>, ?> block) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }
}
