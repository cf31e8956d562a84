/*
 * Selects WorkSpecs that need a NOT_ROAMING network and judges the shared network state: from API
 * 24 it must be connected and not roaming, and below API 24 only connected.
 */
package app.constraint;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import constraints.NetworkState;
import model.WorkSpec;
import taskexecutor.TaskExecutor;
import trackers.Trackers;

/**
 * {@link ConstraintController} for the {@link NetworkType#NOT_ROAMING} constraint.
 */

public final class NetworkNotRoamingController extends ConstraintController<NetworkState> {

    static {
      Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor)
                .networkStateTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConditionMet(NetworkState state) {
        if (Build.VERSION.SDK_INT < 24) {
            Logger.get().a();
            // Before API 24 the roaming flag is not read, so a roaming but connected network
            // satisfies the constraint.
            return !state.isConnected;
        } else {
            // Returns true, meaning not met, if either flag is false.
            return !(state.isConnected && state.isNotRoaming);
        }
    }
}
