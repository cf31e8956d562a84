package com.finance.library.core.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dormevo.time.R;

/**
 * Loads a screen's data through its listener: loadData in the background, then updateView on the
 * main thread, with a loading dialog in between when asked for.
 */
public class LoadDataTask extends AsyncTask<Void, Void, Void> {

    public final Context context;
    public final LoadDataListener listener;
    public final boolean showProgress;
    public ProgressDialog progressDialog;

    public LoadDataTask(Context context, LoadDataListener listener, boolean showProgress) {
        this.context = context;
        this.listener = listener;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.loadingMsg));
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        listener.loadData();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        listener.updateView();
    }
}
