package app.task;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Loads the data of a list or chart screen through a {@link Job}: first its loading step, then
 * its showing step. Like every task runner here it works on the calling thread, so the executor
 * passed in is not used and the showing step sees the loaded data at once.
 */
public final class ChartLoadTask {
	public final Context context;
	public final Job job;
	/** True from the list pages (time list, time picker), false from the chart screens. */
	public final boolean listPage;

	public ChartLoadTask(Context context, Job job, boolean listPage) {
		this.context = context;
		this.job = job;
		this.listPage = listPage;
	}

	public final ChartLoadTask executeOnExecutor(Executor executor, Object params) {
		job.loadInBackground();
		job.onLoaded();
		return this;
	}
}
