/*
 * Tells the constraint machinery which WorkSpecs need the battery-not-low constraint, and reads
 * the shared battery-not-low tracker's Boolean as satisfied when it is true.
 */
package app.constraint;

import android.content.Context;

import model.WorkSpec;
import taskexecutor.TaskExecutor;
import trackers.Trackers;

/**
 * {@link ConstraintController} for the battery not low constraint.
 */

public final class BatteryNotLowController extends ConstraintController<Boolean> {

    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor)
                .batteryNotLowTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow;
    }

    @Override
    public final boolean isConditionMet(Boolean value) {
        // A false value reports the constraint as not satisfied; a null value never reaches here
        // because notifyListener checks for it first.
        return !value;
    }
}
