package task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a time list load: the callback's loadData in the background, then its updateView on the
 * main thread. Nothing is shown when the load was cancelled.
 */
public final class TimeLoader extends AsyncTask<Object, Void, Void> {

    public final Context context;
    public final TimeLoadCallback callback;

    public TimeLoader(Context context, TimeLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Object... params) {
        callback.loadData();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.updateView();
    }
}
