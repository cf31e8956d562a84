/*
 * Selects WorkSpecs that require storage not low and follows the shared storage tracker;
 * isConditionMet returns true, meaning not satisfied, when the tracker reports false.
 */
package app.constraint;

import android.content.Context;

import model.WorkSpec;
import taskexecutor.TaskExecutor;
import trackers.Trackers;

public final class StorageNotLowController extends ConstraintController<Boolean> {

    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).storageNotLowTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow;
    }

    @Override
    public final boolean isConditionMet(Boolean value) {
        return !value;
    }
}
