/*
 * Selects WorkSpecs needing an unmetered network and reports the constraint as satisfied only when
 * the shared network state is connected and not metered.
 */
package app.constraint;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import constraints.NetworkState;
import model.WorkSpec;
import taskexecutor.TaskExecutor;
import trackers.Trackers;

/**
 * {@link ConstraintController} for the network unmetered (connected on an unmetered network)
 * constraint.
 */

public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor)
                .networkStateTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        NetworkType type = workSpec.constraints.requiredNetworkType;
        // TEMPORARILY_UNMETERED work is matched only from API 30; below that, this controller
        // ignores it.
        return (type == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30
                && type == NetworkType.TEMPORARILY_UNMETERED));
    }

    @Override
    public final boolean isConditionMet(NetworkState state) {
        // Example: connected and metered gives true, that is, not satisfied.
        return !state.isConnected || state.isMetered;
    }
}
