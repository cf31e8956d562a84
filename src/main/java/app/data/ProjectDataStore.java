/*
 * Repository that exposes the project DAO from the DatabaseHelper in appId, built from a
 * BaseActivity.
 */
package app.data;

import app.db.DatabaseHelper;
import app.dao2.ProjectDao;

import com.dormevo.nonsync.BaseActivity;

public final class ProjectDataStore extends DatabaseRepo {
    public final ProjectDao store;

    public ProjectDataStore(BaseActivity context) {
        super(context);
        store = (((DatabaseHelper) appId)).getProjectDao();
    }
}
