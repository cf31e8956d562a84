/*
 * Dialog callback that hands the entered text to TimerDao.updateNotes for its timer id and
 * rethrows any failure as an unchecked exception.
 */
package app.punch;

import app.data.TimerRepository;
import dialogs.EntityDialog;

public final class StringFieldUpdater implements EntityDialog.ValueCallback {

    public final TimerRepository database;
    public final long timeId;

    public StringFieldUpdater(TimerRepository database, long timeId) {
        this.database = database;
        this.timeId = timeId;
    }

    @Override
    public final void onValue(Object value) {
        String str = (String) value;
        try {
            database.timerDao.updateNotes(timeId, str);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
