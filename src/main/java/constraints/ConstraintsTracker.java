/*
 * Decides whether scheduled work may run by pooling seven constraint controllers for battery,
 * storage and network, and reports changes to one listener. Controllers call back into this
 * tracker when a constraint changes, and it checks the met ids against every controller before
 * telling the listener. replaceWork swaps the tracked work and attaches this tracker again as each
 * controller's listener, while reset drops all tracked ids. One lock guards all of it.
 */
package constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.constraint.BatteryChargingController;
import app.constraint.BatteryNotLowController;
import app.constraint.ConstraintController;
import app.constraint.NetworkConnectedController;
import app.constraint.NetworkMeteredController;
import app.constraint.NetworkNotRoamingController;
import app.constraint.NetworkUnmeteredController;
import app.constraint.StorageNotLowController;

import app.threading.ExecutorProvider;

import model.WorkSpec;

import logging.Logger;

public class ConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    public static final String TAG = Logger.createTag("WorkConstraintsTracker");
    public final ConstraintController<?>[] controllers;
    public final ConstraintListener listener;
    /**
     * Guards controller listeners and tracked ids. Java locks are reentrant, so onConstraintMet
     * can call areAllConstraintsMet while it holds this lock.
     */
    public final Object lock;

    public ConstraintsTracker(Context context,
                              ExecutorProvider taskExecutor,
                              ConstraintListener listener) {

        Context appContext = context.getApplicationContext();
        this.listener = listener;
        controllers = new ConstraintController[]{
            new BatteryNotLowController(appContext, taskExecutor),
            new BatteryChargingController(appContext, taskExecutor),
            new StorageNotLowController(appContext, taskExecutor),
            new NetworkConnectedController(appContext, taskExecutor),
            new NetworkUnmeteredController(appContext, taskExecutor),
            new NetworkNotRoamingController(appContext, taskExecutor),
            new NetworkMeteredController(appContext, taskExecutor)
        };

        lock = new Object();
    }

    /**
     * A work id is blocked when some controller has a known state, that state counts as
     * constrained, and the controller tracks the id. A null state never blocks, and work that no
     * controller tracks always passes.
     */
    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {

                Object state = controller.state;
                boolean constrained = state != null && controller.isConstrained(state) &&
                        controller.workSpecIds.contains(workSpecId);

                if (constrained) {
                    Logger.get().debug(
                            TAG,
                            String.format(
                                    "Work %s constrained by %s",
                                    workSpecId,
                                    controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /** Tells the listener which of these ids now have all their constraints met. */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        synchronized (lock) {
            List<String> unconstrainedWorkSpecIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                // Each id is checked again against all controllers, because one met constraint
                // does not mean the others are met; the listener then gets the subset, which may
                // be empty.
                if (areAllConstraintsMet(workSpecId)) {
                    unconstrainedWorkSpecIds.add(workSpecId);
                }
            }
            listener.onWorkEligible(unconstrainedWorkSpecIds);
        }
    }

    /** Tells the listener that these ids can no longer run. */
    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            listener.onWorkIneligible(workSpecIds);
        }
    }

    public void replaceWork(Iterable<WorkSpec> workSpecs) {

        // Listeners are cleared first, then the work is replaced on every controller, then this
        // tracker is attached again; each check skips controllers that already have the wanted
        // listener.
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                if (controller.listener != null) {
                    controller.listener = null;
                    controller.updateListener(null, controller.state);
                }
            }

            for (ConstraintController<?> controller : controllers) {
                controller.replace(workSpecs);
            }

            for (ConstraintController controller : controllers) {
                if (controller.listener != this) {
                    controller.listener = this;
                    controller.updateListener(this, controller.state);
                }
            }
        }
    }

    public void reset() {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // Only controllers that track work are cleared and removed from their tracker.
                if (!controller.workSpecIds.isEmpty()) {
                    controller.workSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
