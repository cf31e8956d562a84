/*
 * Selects WorkSpecs that need a METERED network and judges the shared network state, reporting not
 * satisfied unless the network is connected and, from API 26, also metered.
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
 * {@link ConstraintController} for the metered network constraint.
 */

public final class NetworkMeteredController extends ConstraintController<NetworkState> {

    static {
      Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor)
                .networkStateTracker);
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isConditionMet(NetworkState value) {
        if (Build.VERSION.SDK_INT < 26) {
            // Below API 26 the metered flag is not consulted, so any connected network satisfies
            // the constraint.
            Logger.get().a();
            return !value.isConnected;
        } else {
            // Example: connected with isMetered false returns true, so the constraint counts as
            // not met.
            return !(value.isConnected && value.isMetered);
        }
    }
}
