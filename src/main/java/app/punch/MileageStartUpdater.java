/*
 * Dialog callback that stores the entered number in the mileageStart column of the TIMER row with
 * this timeId.
 */
package app.punch;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import dao.TimerDao;
import app.data.TimerRepository;

import dialogs.EntityDialog;

public final class MileageStartUpdater implements EntityDialog.ValueCallback {

    public final TimerRepository database;
    public final long timeId;

    public MileageStartUpdater(TimerRepository database, long timeId) {
        this.database = database;
        this.timeId = timeId;
    }

    @Override
    public final void onValue(Object value) {
        // The dialog must deliver a Double; a null value is put as SQL NULL.
        Double str = (Double) value;
        try {
            // Only the row with this timeId is updated; any database error is rethrown unchecked.
            TimerDao timerDao = database.timerDao;
            ContentValues values = new ContentValues();
            values.put("mileageStart", str);
            ((SQLiteDatabase) timerDao.db).update("TIMER", values, "timeId=" + timeId, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
