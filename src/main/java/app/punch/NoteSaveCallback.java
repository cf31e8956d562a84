package app.punch;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.data.TimerRepository;
import app.dao2.TimeRepository;
import dialogs.EntityDialog;

/**
 * Writes the text from NoteDialog to the remark column of the entry the menu was opened for.
 * Unlike the tag save, it shows no toast.
 */
public final class NoteSaveCallback implements EntityDialog.ValueCallback {
    public final PunchMenuItemListener menuListener;

    public NoteSaveCallback(PunchMenuItemListener clickListener) {
        this.menuListener = clickListener;
    }

    @Override
    public void onValue(Object value) {
        String remark = (String) value;
        TimerRepository timeDao = menuListener.clickListener.timeDao;
        long timeId = menuListener.time.getId();
        // Errors are rethrown unchecked. An update that matches no row changes nothing and passes
        // silently.
        try {
            TimeRepository dao = timeDao.breakDao;
            ContentValues values = new ContentValues();
            values.put("remark", remark);
            ((SQLiteDatabase) dao.db).update("TIMES", values, "rowid = " + timeId, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
