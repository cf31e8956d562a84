/*
 * On confirmation, deletes the PROJECT row whose rowid equals the project's id through the
 * service's database helper. It then clears the preferences tied to the deleted project and closes
 * the screen, in that order.
 */
package app.project.listeners;

import app.dao.ProjectService;
import app.db.DatabaseHelper;
import app.dialog.ActionDialog;
import com.dormevo.time.ProjectAddActivity;

public final class ProjectDeleteConfirmListener implements ActionDialog.OnConfirmListener {

    public final ProjectAddActivity activity;

    public ProjectDeleteConfirmListener(ProjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        ProjectAddActivity a = this.activity;
        ProjectService service = a.projectStore;
        long id = a.project.getId();
        DatabaseHelper databaseHelper = service.databaseHelper;
        databaseHelper.db.delete("PROJECT", "rowid=" + id, null);
        a.clearDeletedProjectPrefs();
        a.finish();
    }
}
