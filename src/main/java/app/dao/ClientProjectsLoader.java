/*
 * Loads every project of one client, together with projects that have no client (clientId 0), into
 * ProjectService.projects, and sorts them with ProjectSortComparator. No archive condition is
 * applied, so archived projects are included. Unlike the active-project loader, no client lookup
 * is done here.
 */
package app.dao;

import android.database.Cursor;

import com.dormevo.time.bean.Project;

import java.util.ArrayList;
import java.util.Collections;

import app.dao2.ProjectDao;
import app.export.ProjectSortComparator;
import app.db.DatabaseHelper;
import app.core.TaskRunner;

/**
 * 按客户ID加载相关项目（包含全局项目）并排序
 *
 * <p>查询指定客户下的项目以及未关联任何客户的项目（clientId = 0），
 * 并将结果存入 {@link ProjectService} 的 projects 列表，根据排序类型进行排序。
 */
public final class ClientProjectsLoader implements TaskRunner.Task {

    public final ProjectService model;
    public final long clientId;

    /**
     * 构造函数
     *
     * @param model   项目服务对象，用于访问项目列表和排序设置
     * @param clientId 客户ID
     */
    public ClientProjectsLoader(ProjectService model, long clientId) {
        this.model = model;
        this.clientId = clientId;
    }

    /**
     * 执行项目加载和排序
     */
    @Override
    public final void run() {
        // 构建查询条件：客户ID相同 或 未关联客户（0）
        String where = "clientId =" + clientId + " or clientId =0";

        // 查询该客户及全局项目
        DatabaseHelper dao = model.projectDao;
        ArrayList<Project> list = new ArrayList<>();
        // For clientId 5 the where clause reads 'clientId =5 or clientId =0'; with clientId 0 both
        // terms are the same, and only projects without a client come back.
        Cursor cursor = dao.db.query(false, "PROJECT", ProjectDao.columns, where, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(ProjectDao.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The list is published before sorting, but model.projects refers to the same object, so
        // it ends up sorted.
        model.projects = list;

        // 根据排序类型对项目列表进行排序
        Collections.sort(list, new ProjectSortComparator(model.context));
    }
}
