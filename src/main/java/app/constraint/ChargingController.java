/*
 * Selects WorkSpecs that require charging and follows the shared charging tracker, whose Boolean
 * value counts as satisfied when it is true.
 */
package app.constraint;

import android.content.Context;

import model.WorkSpec;
import taskexecutor.TaskExecutor;
import trackers.Trackers;

/**
 * {@link ConstraintController} for the charging constraint.
 */
public final class ChargingController extends ConstraintController<Boolean> {

    public ChargingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor)
                .chargingTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging;
    }

    @Override
    public final boolean isConditionMet(Boolean value) {
        // Returns true, meaning not satisfied, when the tracker reports false.
        return !value;
    }
}
