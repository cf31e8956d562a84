package app.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the database helpers: holds the shared connection and runs data tasks on the calling
 * thread, so a caller reads a task's result right after handing it over.
 */
public class TaskRunner {
	/**
	 * A unit of database work. Implementations write its body as execute or as run.
	 */
	public interface Task {
		default void execute() {
			run();
		}

		default void run() {
			execute();
		}
	}

	public SQLiteDatabase database;

	/**
	 * Runs the task inside one transaction: its writes are kept only when it ends normally.
	 */
	public final void runInTransaction(Task task) {
		database.beginTransaction();
		try {
			task.execute();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
}
