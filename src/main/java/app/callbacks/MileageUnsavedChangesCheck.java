/*
 * Back handler for the mileage editor that asks before leaving with edits.
 */
package app.callbacks;

import base.BackPressHelper;

import com.dormevo.time.TimeAddMileageActivity;

import dialogs.ExitEditDialog;

public final class MileageUnsavedChangesCheck implements BackPressHelper.BackHandler {

    public final TimeAddMileageActivity activity;

    public MileageUnsavedChangesCheck(TimeAddMileageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleBack() {
        TimeAddMileageActivity activity = this.activity;
        boolean changed;
        // With no original Time there is nothing to compare, so back proceeds without a prompt.
        if (activity.originalTime == null) {
            changed = false;
        } else {
            // Copies the input fields into time first, so equals compares the current input rather
            // than stale values.
            activity.updateTimeFromInput();
            changed = !activity.time.equals(activity.originalTime);
        }
        if (changed) {
            // Returning true consumes the back press; the activity finishes only if the dialog is
            // confirmed.
            ExitEditDialog.show(activity, () -> activity.finish());
            return true;
        }
        return false;
    }
}
