/*
 * Writes the form inputs into the working break, compares it with the copy kept from load, and
 * then either opens the exit dialog or lets normal back handling go on.
 */
package app.callbacks;

import base.BackPressSupport;

import com.dormevo.time.TimeAddBreakActivity;
import dialogs.ExitEditDialog;

/**
 * Back-press handler. If the user has unsaved break edits, prompt to confirm
 * leaving; otherwise allow the back navigation.
 */
public final class BreakBackPressCallback implements BackPressSupport.OnBackHandler {
    public final TimeAddBreakActivity activity;

    public BreakBackPressCallback(TimeAddBreakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleBack() {
        TimeAddBreakActivity act = activity;
        boolean changed = false;
        if (act.timeBreak != null) {
            // This must run before the comparison; otherwise edits still sitting in the input
            // fields would not count as changes.
            act.applyInputs();
            changed = !act.originalTimeBreak.equals(act.timeBreak);
        }
        if (changed) {
            com.dormevo.time.TimeAddBreakActivity finishAct = act;
            // Returning true consumes the back press, so the activity only finishes if the
            // dialog's confirm callback runs.
            dialogs.ExitEditDialog.show(act, () -> finishAct.finish());
            return true;
        }
        return false;
    }
}
