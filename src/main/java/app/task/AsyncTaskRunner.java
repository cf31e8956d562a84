package app.task;

/**
 * Runs data tasks and queries on the calling thread and hands back their results.
 */
public final class AsyncTaskRunner {
	/**
	 * Work written either as run, with no result, or as call, returning one.
	 */
	public interface Task<T> {
		default T call() {
			run();
			return null;
		}

		default void run() {
			call();
		}
	}

	/**
	 * A read written as execute or as run.
	 */
	public interface Query<T> {
		default T execute() {
			return run();
		}

		default T run() {
			return execute();
		}
	}

	public interface VoidTask {
		void execute();
	}

	public interface ResultTask {
		Object call();
	}

	public interface Command {
		void execute();
	}

	private AsyncTaskRunner() {
	}

	public static Object execute(Query<?> query) {
		return query.execute();
	}

	public static <T> T execute(Task<T> task) {
		return task.call();
	}

	public static Object execute(ResultTask task) {
		return task.call();
	}

	public static void execute(VoidTask task) {
		task.execute();
	}

	public static void execute(Command command) {
		command.execute();
	}

	public static <T> T run(Task<T> task) {
		return task.call();
	}

	public static Object runQuery(Query<?> query) {
		return query.execute();
	}

	public static Object query(Query<?> query) {
		return query.execute();
	}

	public static Object call(Query<?> query) {
		return query.execute();
	}

	public static <T> T call(Task<T> task) {
		return task.call();
	}

	public static void run(Command command) {
		command.execute();
	}

	public static <T> T runForResult(Task<T> task) {
		return task.call();
	}

	public static Object runForResult(ResultTask task) {
		return task.call();
	}

	public static Object runForResult(Query<?> query) {
		return query.execute();
	}
}
