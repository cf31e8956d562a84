/*
 * Builds a map from each project's trimmed name to its row id and stores it in the ProjectService.
 * Column 0 is read as the id and column 1 as the name. Projects whose trimmed names match collapse
 * to one key, which keeps the id of the later row.
 */
package app.dao;

import android.database.Cursor;

import app.db.DatabaseHelper;
import app.core.TaskRunner;
import app.dao2.ProjectDao;

import com.dormevo.nonsync.bean.Tag;

import java.util.HashMap;

/**
 * Get map of project names as keys.
 */
public final class ProjectNameMapLoader implements TaskRunner.Task {
    private final ProjectService service;
    public ProjectNameMapLoader(ProjectService service) {
        this.service = service;
    }
    @Override
    public void run() {
        DatabaseHelper repo = service.projectDao;
        HashMap<String, Long> ids = new HashMap<String, Long>();
        Cursor c = repo.db.query(false, "PROJECT", ProjectDao.columns, null, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                Tag item = new Tag();
                item.setId(c.getLong(0));
                item.setName(c.getString(1).trim());
                ids.put(item.getName(), item.getId());
            } while(c.moveToNext());
        }
        c.close();
        service.projectIds = ids;
    }
}
