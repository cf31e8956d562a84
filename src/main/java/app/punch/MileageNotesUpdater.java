/*
 * Dialog callback that writes the entered text into the mileageNotes column of the TIMER row with
 * this timeId, going straight to the DAO's SQLite database.
 */
package app.punch;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import dao.TimerDao;
import app.data.TimerRepository;

import dialogs.EntityDialog;

public final class MileageNotesUpdater implements EntityDialog.ValueCallback {

    public final TimerRepository database;
    public final long timeId;

    public MileageNotesUpdater(TimerRepository database, long timeId) {
        this.database = database;
        this.timeId = timeId;
    }

    @Override
    public final void onValue(Object value) {
        String str = (String) value;
        try {
            TimerDao timerDao = database.timerDao;
            // The row is matched by appending the long timeId to the clause, e.g. "timeId=42"; a
            // database error is rethrown unchecked.
            ContentValues values = new ContentValues();
            values.put("mileageNotes", str);
            ((SQLiteDatabase) timerDao.db).update("TIMER", values, "timeId=" + timeId, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
