package app.dao;

import android.database.Cursor;

import com.dormevo.time.bean.Project;

import java.util.ArrayList;

import app.dao2.ProjectDao;
import app.db.DatabaseHelper;
import app.core.TaskRunner;

/**
 * 加载已归档的项目（archive = 1）并关联客户
 *
 * <p>查询所有已归档的项目（按名称排序，不区分大小写），
 * 并为每个项目加载关联的客户。
 */
public final class ArchivedProjectLoader implements TaskRunner.Task {

    public final ProjectService model;

    /**
     * 构造方法，传入项目服务对象
     *
     * @param model 项目服务对象，包含项目 DAO 和客户 DAO
     */
    public ArchivedProjectLoader(ProjectService model) {
        this.model = model;
    }

    /**
     * 执行任务：获取已归档项目并加载其客户
     */
    @Override
    public final void run() {
        // 查询所有已归档的项目
        DatabaseHelper dao = model.projectDao;
        ArrayList<Project> list = new ArrayList<>();
        // Sorting happens in SQL by name, ignoring case, and no ProjectSortComparator is applied.
        // The prefProjectSortType setting therefore has no effect on this list.
        Cursor cursor = dao.db.query(false, "PROJECT", ProjectDao.columns, "archive=1", null, null, null, "name COLLATE NOCASE",
                null);
        if (cursor.moveToFirst()) {
            do {
                list.add(ProjectDao.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        model.projects = list;
        // 为每个项目加载关联的客户信息
        for (Project f : list) {
            // This runs one client query per archived project.
            f.setClient(model.projectRateDao.loadClientById(f.getClientId()));
        }
    }
}
