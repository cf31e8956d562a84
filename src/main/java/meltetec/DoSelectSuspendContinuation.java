/*
 * Resumption object for SelectRunner.doSelectSuspend: it records the resumed value and re-enters
 * that method with itself, holding currentSelect, result and state in public fields.
 */
package meltetec;

import continuations.ContinuationBase;
import continuations.DebugInfo;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

@DebugInfo(c = "kotlinx.coroutines.selects.SelectImplementation", f = "Select.kt", l = {453, 456}, m = "doSelectSuspend")
public final class DoSelectSuspendContinuation extends ContinuationBase {
    public SelectRunner<Object> currentSelect;
    public final SelectRunner<Object> selectImpl;
    public Object result;
    public int state;

    public DoSelectSuspendContinuation(SelectRunner selectImpl, ContinuationBase completion) {
        super(completion);
        this.selectImpl = selectImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of state
        // unchanged; for example, state 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        AtomicReferenceFieldUpdater stateUpdater = SelectRunner.stateUpdater;
        return this.selectImpl.doSelectSuspend(this);
    }
}
