/*
 * Loads the non-archived projects into the shared ProjectService, limited to one client plus
 * projects with no client when a client id is given. The run method reads PROJECT rows into a new
 * list and publishes it as model.projects. It then attaches each project's client through
 * projectRateDao and finally sorts that same list with ProjectSortComparator.
 */
package app.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.dormevo.time.bean.Project;

import java.util.ArrayList;
import java.util.Collections;

import app.dao2.ProjectDao;
import app.export.ProjectSortComparator;
import app.db.DatabaseHelper;
import app.core.TaskRunner;

/**
 * 加载未归档的项目（可按客户过滤），关联客户后排序
 */
public final class ActiveProjectLoader implements TaskRunner.Task {

    public final ProjectService model;
    public final long clientId;

    public ActiveProjectLoader(ProjectService model, long clientId) {
        this.model = model;
        this.clientId = clientId;
    }

    @Override
    public final void run() {
        String filter;
        // A clientId of 0 means no client filter, so the where clause is just archive=0. For
        // clientId 7 the filter keeps rows whose clientId is 7 or 0, and the parentheses stop the
        // or from escaping the appended archive condition.
        if (clientId != 0L) {
            filter = "(clientId = " + clientId + " or clientId=0)";
        } else {
            filter = null;
        }
        DatabaseHelper dao = model.projectDao;
        String where = TextUtils.isEmpty(filter) ? "archive=0" : androidx.concurrent.futures.b_2.a(filter, " and archive=0");
        ArrayList<Project> list = new ArrayList<>();
        Cursor cursor = dao.db.query(false, "PROJECT", ProjectDao.columns, where, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(ProjectDao.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        model.projects = list;
        for (Project f : list) {
            f.setClient(model.projectRateDao.loadClientById(f.getClientId()));
        }
        Collections.sort(model.projects, new ProjectSortComparator(model.context));
    }
}
