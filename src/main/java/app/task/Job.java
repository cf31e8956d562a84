package app.task;

/**
 * The two steps of a {@link ChartLoadTask}: loadInBackground reads the data, then onLoaded
 * shows it.
 */
public interface Job {
	void loadInBackground();

	void onLoaded();
}
