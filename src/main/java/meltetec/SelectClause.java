/*
 * Bundles what a select clause needs: a registration object plus processor, prepare and
 * onCancellation functions, all fixed at construction and exposed through getters.
 */
package meltetec;

import coroutines.ExecutionContext;
import functions.TriFunction;
import runtime.VoidResult;
import selectsources.CancellationFactory;
import selectsources.ClauseRegistration;

public final class SelectClause<Q> {
    public final ClauseRegistration registration;
    public final TriFunction<Object, SelectClauseHandler<?>, Object, VoidResult> processor;
    public final TriFunction<Object, Object, Object, Object> prepare;

    /**
     * Given a handler and two further values, returns a function that takes a Throwable, a value
     * and an ExecutionContext.
     */
    public final TriFunction<SelectClauseHandler<?>, Object, Object, TriFunction<Throwable, Object, ExecutionContext, VoidResult>> onCancellation;

    /**
     * The CancellationFactory is stored as the onCancellation TriFunction, so it must implement
     * that type.
     */
    public SelectClause(ClauseRegistration registration, TriFunction processor, TriFunction prepare, CancellationFactory onCancellation) {
        this.registration = registration;
        this.processor = processor;
        this.prepare = prepare;
        this.onCancellation = onCancellation;
    }

    /**
     * Returned as Object, so callers lose the ClauseRegistration type.
     */
    public final Object getRegistration() {
        return this.registration;
    }

    public final TriFunction<SelectClauseHandler<?>, Object, Object, TriFunction<Throwable, Object, ExecutionContext, VoidResult>> getOnCancellation() {
        return this.onCancellation;
    }

    public final TriFunction<Object, Object, Object, Object> getPrepare() {
        return this.prepare;
    }

    public final TriFunction<Object, SelectClauseHandler<?>, Object, VoidResult> getProcessor() {
        return this.processor;
    }
}
