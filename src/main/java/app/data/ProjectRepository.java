/*
 * Gives screens the project DAO of the shared DatabaseHelper session that the base repository
 * holds.
 */
package app.data;

import android.content.Context;

import app.dao2.ProjectDao;
import app.db.DatabaseHelper;

public final class ProjectRepository extends DatabaseRepo {
    public final ProjectDao projectDao;

    public ProjectRepository(Context context) {
        super(context);
        // getProjectDao makes the DAO once per helper, so repositories on the same helper share
        // one instance.
        projectDao = ((DatabaseHelper) appId).getProjectDao();
    }
}
