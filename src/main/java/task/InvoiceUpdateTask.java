/*
 * Runs the invoice update off the main thread with AsyncTask, then calls the listener on the main
 * thread once doInBackground returns; the activity supplies both the repository and the invoice.
 */
package task;

import android.os.AsyncTask;

import app.dao.InvoiceActivityUpdater;

import com.dormevo.time.InvoiceViewerActivity;

import screen.InvoiceViewerCallback;

/**
 * Saves the sent/unsent flag (activity) of the viewer's invoice, then tells the listener.
 */
public final class InvoiceUpdateTask extends AsyncTask<Void, Void, Void> {
    public final InvoiceViewerActivity activity;
    public final InvoiceViewerCallback listener;

    public InvoiceUpdateTask(InvoiceViewerActivity activity, InvoiceViewerCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The updater is passed to runInTransaction so its writes run inside one database
        // transaction.
        activity.repository.database.runInTransaction(
                new InvoiceActivityUpdater(activity.repository, activity.invoice));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // AsyncTask runs onPostExecute on the main thread, so the listener may update views.
        listener.run();
    }
}
