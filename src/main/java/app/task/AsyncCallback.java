package app.task;

/**
 * The two steps of an AsyncRunner job: the loading step, then the step that shows its result.
 * Implementations write the loading step as doInBackground, onRun or queryDetails, and the
 * showing step as onPostExecute, onComplete or refreshList; each name reaches the one written.
 */
public interface AsyncCallback {
	default void doInBackground() {
		onRun();
	}

	default void onRun() {
		queryDetails();
	}

	default void queryDetails() {
		doInBackground();
	}

	default void onPostExecute() {
		onComplete();
	}

	default void onComplete() {
		refreshList();
	}

	default void refreshList() {
		onPostExecute();
	}
}
