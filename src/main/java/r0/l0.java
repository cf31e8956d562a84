/*
 * Walks a view tree as a sequence: invoke yields the root to the c_2 iterator, then recurses
 * through ViewGroup children in index order. Because c_2.a only queues a value and does not
 * suspend, one call of invoke puts the whole tree into the iterator's queue before the first value
 * is handed out.
 */
package r0;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Sequence builder that yields a view and then all its descendants, depth first: each child comes
 * before its own children.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class l0 implements Function2<q8.c_2, Continuation<? super Unit>, Object> {
    private final View view;

    public l0(View view, Continuation<? super Unit> completion) {
        this.view = view;
    }

    @Override
    public Object invoke(q8.c_2 scope, Continuation<? super Unit> continuation) {
        scope.a(this.view);
        yieldDescendants(scope, this.view);
        return Unit.INSTANCE;
    }

    // A view that is not a ViewGroup ends the recursion. For root→A(B), C the order is root, A, B,
    // C.
    private static void yieldDescendants(q8.c_2 scope, View parent) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            scope.a(child);
            yieldDescendants(scope, child);
        }
    }
}
