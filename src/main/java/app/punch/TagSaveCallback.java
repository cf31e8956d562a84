package app.punch;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.dormevo.time.R;

import app.data.TimerRepository;
import app.dao2.TimeRepository;
import app.dialog.ConfirmDialog;

/**
 * Takes the tag ids chosen in TagSelectDialog and writes them to the TIMES row of the entry the menu was
 * opened for, then shows a toast.
 */
public final class TagSaveCallback implements ConfirmDialog.ResultListener {
    public final PunchMenuItemListener menuListener;

    public TagSaveCallback(PunchMenuItemListener menuClickListener) {
        this.menuListener = menuClickListener;
    }

    @Override
    public void onResult(Object value) {
        String tagIds = (String) value;
        PunchMenuClickListener clickListener = menuListener.clickListener;
        TimerRepository timeDao = clickListener.timeDao;
        long timeId = menuListener.time.getId();
        // A database error is rethrown unchecked. An update that matches no row does not throw, so
        // the toast still appears.
        try {
            TimeRepository dao = timeDao.breakDao;
            ContentValues values = new ContentValues();
            values.put("tagIds", tagIds);
            ((SQLiteDatabase) dao.db).update("TIMES", values, "rowid = " + timeId, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Toast.makeText(clickListener.activity, R.string.msgUpdateTranxSuccess, Toast.LENGTH_LONG).show();
    }
}
