package app.dao;

import android.content.Context;

import app.core.TaskRunner;

import app.dao2.ClientDao;
import app.dao2.DaoSession;
import app.dao2.ProjectDao;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.bean.Project;

import java.util.List;
import java.util.Map;

/**
 * Holds the session's project DAO, a client DAO and state fields such as currentProject, projects
 * and loaded.
 */
public final class ProjectService extends BaseDao {

	public Project currentProject;

	public List<Project> projects;

	public List<Field> fields;

	public Map<String, Long> projectIds;

	public boolean loaded;

	public final ProjectDao projectDao;

	public final ClientDao projectRateDao;

	public ProjectService(Context context) {
		super(context);
		DaoSession session = database;
		if (session.projectDao == null) {
			session.projectDao = new ProjectDao(session.getDatabase());
		}
		projectDao = session.projectDao;
		// projectRateDao holds the session's client DAO.
		projectRateDao = database.getClientDao();
	}

	/**
	 * Runs the lookup on the calling thread and returns the result. The result also stays in
	 * currentProject.
	 */
	public final Project getProject(final long id) {
		TaskRunner.Task task = new TaskRunner.Task() {
			@Override
			public void execute() {
				currentProject = projectDao.findById(id);
			}
		};
		task.execute();
		return currentProject;
	}

	/**
	 * Loads all projects, sorted as the user chose, and returns them as id/name fields (also kept
	 * in fields).
	 */
	public final List<Field> getProjectFields() {
		new ProjectListLoader(this).run();
		return fields;
	}

	/**
	 * True when a project other than the one with this id has the name, ignoring case. The name
	 * comes escaped for SQL (quotes doubled) and is bound as a plain value.
	 */
	public final boolean isNameTaken(long id, String escapedName) {
		String name = escapedName.replace("''", "'");
		android.database.Cursor cursor = projectDao.db.rawQuery(
				"select rowid from PROJECT where name = ? COLLATE NOCASE and rowid != ?",
				new String[]{name, String.valueOf(id)});
		boolean taken = cursor.getCount() > 0;
		cursor.close();
		return taken;
	}

	/** Writes the project's values to its PROJECT row. */
	public final void updateProject(Project project) {
		new ProjectUpdater(this, project).run();
	}

	/** Inserts the project as a new PROJECT row. */
	public final void saveProject(Project project) {
		projectDao.insert(project);
	}

	/**
	 * The unarchived projects of the client together with those of no client (every unarchived
	 * project when clientId is 0), sorted as the user chose; also kept in projects.
	 */
	public final List<Project> getByClient(long clientId) {
		new ActiveProjectLoader(this, clientId).run();
		return projects;
	}

	/** The archived projects by name, each with its client; also kept in projects. */
	public final List<Project> getArchived() {
		new ArchivedProjectLoader(this).run();
		return projects;
	}

	/** Deletes the PROJECT row with this id. */
	public final void deleteProject(long id) {
		projectDao.db.delete("PROJECT", "rowid=?", new String[]{String.valueOf(id)});
	}
}
