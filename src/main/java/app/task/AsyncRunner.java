package app.task;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Runs an AsyncCallback for a screen: its loading step, then its showing step. Like every task
 * runner here it works on the calling thread, so the executor passed in is not used and the
 * showing step sees the loaded data at once.
 */
public final class AsyncRunner {
	public final AsyncCallback callback;
	public final Context context;

	public AsyncRunner(AsyncCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	public final AsyncRunner executeOnExecutor(Executor executor, Object params) {
		callback.doInBackground();
		callback.onPostExecute();
		return this;
	}
}
