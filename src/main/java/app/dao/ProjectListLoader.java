/*
 * Loads all projects, attaches each one's client, sorts them with ProjectSortComparator, and then
 * rebuilds ProjectService.fields as id/name pairs.
 */
package app.dao;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.bean.Project;

import java.util.ArrayList;
import java.util.Collections;

import app.export.ProjectSortComparator;
import app.core.TaskRunner;

/**
 * 加载项目及关联的客户信息，并构建字段列表
 *
 * <p>查询数据库中的项目，为每个项目加载关联的客户，
 * 根据排序类型排序后构建字段列表。
 */
public final class ProjectListLoader implements TaskRunner.Task {

    public final ProjectService model;

    /**
     * 构造方法，传入项目服务对象
     *
     * @param model 项目服务对象，包含项目和客户查询操作
     */
    public ProjectListLoader(ProjectService model) {
        this.model = model;
    }

    /**
     * 执行项目加载任务
     */
    @Override
    public final void run() {
        // 查询所有项目
        model.projects = model.projectDao.listAll();
        // 为每个项目加载关联的客户信息
        for (Project f : model.projects) {
            // Clients are attached before the sort, so the comparator receives projects whose
            // client is already set.
            f.setClient(model.projectRateDao.loadClientById(f.getClientId()));
        }
        // 根据排序类型对项目进行排序
        Collections.sort(model.projects, new ProjectSortComparator(model.context));

        // 构建字段列表（ID 和项目名称）
        model.fields = new ArrayList<Field>();
        // Fields are built after sorting, so their order matches model.projects. Each run replaces
        // both lists rather than adding to them.
        for (Project p : model.projects) {
            model.fields.add(new Field(p.getId(), p.getName()));
        }
    }
}
