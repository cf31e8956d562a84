/*
 * Applies the round method the user picked. The integer result is a position into two parallel
 * arrays: for position 1, roundMethodIds[1] is stored on the project and roundMethodNames[1] is
 * shown. Both arrays need an entry at every position the dialog can return.
 */
package app.project.listeners;

import app.dialog.ConfirmDialog;
import com.dormevo.time.ProjectAddActivity;

public final class ProjectRoundMethodListener implements ConfirmDialog.ResultListener {

    public final ProjectAddActivity activity;
    public final int[] roundMethodIds;
    public final String[] roundMethodNames;

    public ProjectRoundMethodListener(ProjectAddActivity activity, int[] roundMethodIds, String[] roundMethodNames) {
        this.activity = activity;
        this.roundMethodIds = roundMethodIds;
        this.roundMethodNames = roundMethodNames;
    }

    @Override
    public final void onResult(Object o) {
        ProjectAddActivity a = this.activity;
        int position = (Integer) o;
        a.project.setRoundMethodId(roundMethodIds[position]);
        a.roundMethodText.setText(roundMethodNames[position]);
    }
}
