/*
 * Selects WorkSpecs that need a CONNECTED network and judges the shared network state: from API 26
 * the network must be connected and validated, and below that being connected is enough.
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
 * {@link ConstraintController} for the network connected constraint.
 */

public final class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor)
                .networkStateTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isConditionMet(NetworkState value) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Example: a network that is connected but not validated gives true here, so the work
            // is reported as not met.
            return !(value.isConnected && value.isValidated);
        } else {
            return !value.isConnected;
        }
    }
}
