/*
 * Keeps the ids of the WorkSpecs that a subclass's matchesWorkSpec accepts, subscribes to one
 * ConstraintTracker while that set is non-empty, and turns each tracker value into a report to the
 * WorkConstraintsTracker held as listener. replace must run to register with the tracker; tracker
 * updates then arrive through onChanged, which stores the value and calls notifyListener.
 * Subclasses invert the usual sense: isConditionMet returns true when the constraint is not
 * satisfied.
 */
package app.constraint;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.Collection;

import constraints.ConstraintTrackerListener;
import constraints.ConstraintsCallback;
import constraints.WorkConstraintsTracker;
import model.WorkSpec;
import trackers.ConstraintTracker;

/**
 * Tracks one constraint for the matching WorkSpec ids and reports its state to the
 * {@link WorkConstraintsTracker}.
 */
public abstract class ConstraintController<T> implements ConstraintTrackerListener<T> {

    /**
     * Must be a WorkConstraintsTracker when set, since notifyListener casts it; while it is null
     * no reports are sent.
     */
    public Listener mListener;
    /**
     * Null until the tracker first reports; a null value is reported as not met.
     */
    public T mCurrentValue;
    public final ArrayList<String> mMatchingIds = new ArrayList<>();
    public final ConstraintTracker<T> mTracker;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.mTracker = tracker;
    }

    public abstract boolean matchesWorkSpec(WorkSpec workSpec);

    /**
     * Returns true while the value does not satisfy the constraint.
     */
    public abstract boolean isConditionMet(T currentValue);

    /**
     * Updates based on the passed in WorkSpec list.
     *
     * @param workSpecs A List of {@link WorkSpec} instances.
     */
    public final void replace(Collection<WorkSpec> workSpecs) {
        mMatchingIds.clear();

        for (WorkSpec workSpec : workSpecs) {
            if (matchesWorkSpec(workSpec)) {
                mMatchingIds.add(workSpec.id);
            }
        }
        // With no matching ids the tracker subscription is dropped, so an empty list stops
        // tracking for this controller.
        if (mMatchingIds.isEmpty()) {
            mTracker.removeListener(this);
        } else {
            ConstraintTracker<T> tracker = mTracker;
            synchronized (tracker.lock) {
                // Only when add reports the listener as newly added is the current state delivered
                // to this controller.
                if (tracker.listeners.add(this)) {
                    // The first listener starts the tracking from the initial state.
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        Logger logger = Logger.get();
                        int tag = ConstraintTracker.TAG;
                        String.format("%s: initial state = %s",
                                tracker.getClass().getSimpleName(), tracker.currentState);
                        logger.a();
                        tracker.startTracking();
                    }
                    onChanged(tracker.currentState);
                }
            }
        }
        notifyListener(mListener, mCurrentValue);
    }

    @Override
    public final void onChanged(T newValue) {
        mCurrentValue = newValue;
        notifyListener(mListener, mCurrentValue);
    }

    public final void notifyListener(Listener listener, T currentValue) {
        if (!mMatchingIds.isEmpty() && listener != null) {
            // Example: on a ChargingController a true value makes isConditionMet false, so this
            // branch asks, for each matching id, whether every constraint of that WorkSpec now
            // holds.
            if (currentValue != null && !isConditionMet(currentValue)) {
                ArrayList<String> matchingIds = mMatchingIds;
                WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker) listener;
                synchronized (constraintsTracker.lock) {
                    ArrayList<String> metIds = new ArrayList<>();
                    for (String id : matchingIds) {
                        if (constraintsTracker.areAllConstraintsMet(id)) {
                            Logger logger = Logger.get();
                            int tag = WorkConstraintsTracker.TAG;
                            String.format("Constraints met for %s", id);
                            logger.a();
                            metIds.add(id);
                        }
                    }
                    ConstraintsCallback callback = constraintsTracker.callback;
                    if (callback != null) {
                        // The callback gets the possibly empty list of ids that passed, all while
                        // the tracker's lock is held.
                        callback.onAllConstraintsMet(metIds);
                    }
                }
            } else {
                ((WorkConstraintsTracker) listener).onConstraintNotMet(mMatchingIds);
            }
        }
    }

    public interface Listener {
    }
}
