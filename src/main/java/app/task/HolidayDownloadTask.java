package app.task;

import android.content.Context;
import android.os.AsyncTask;

import app.holiday.HolidayImportDialog;
import app.holiday.HolidayService;

import java.util.HashMap;

/**
 * Asks the holiday service for the holidays of the dialog's year, country and language, and hands
 * the answer to the dialog.
 */
public class HolidayDownloadTask extends AsyncTask<Void, Void, HashMap> {

    public final HolidayImportDialog dialog;
    public final Context context;

    public HolidayDownloadTask(HolidayImportDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        return new HolidayService().fetchHolidays(dialog.holidayMaster);
    }

    @Override
    protected void onPostExecute(HashMap result) {
        dialog.onDownloaded(result);
    }
}
