/*
 * Removes the PROJECT row whose rowid equals the edited project's id, tells the activity through
 * onProjectDeleted, then finishes it.
 */
package app.actions;

import com.dormevo.time.ProjectAddActivity;

import app.data.task.ProjectLoader;
import app.dialog.TitledDialog;

public class ProjectDeleteListener implements TitledDialog.OnResultListener {

    public final ProjectAddActivity activity;

    public ProjectDeleteListener(ProjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object) {
        ProjectAddActivity projectActivity = this.activity;
        ProjectLoader projectLoader = projectActivity.projectLoader;
        long id = projectActivity.project.getId();
        Object connection = projectLoader.connection;
        projectLoader.handle.database.delete("PROJECT", "rowid=" + id, null);
        // The callback runs before finish, while the activity and its project are still available.
        activity.onProjectDeleted();
        activity.finish();
    }
}
