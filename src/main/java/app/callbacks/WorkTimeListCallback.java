/*
 * Serves two hosts. As a list action listener on a WorkTimeListActivity, it deletes the selected
 * time records and their detail rows in one transaction. If the stored timer was among them, it
 * clears the timer preferences and refreshes the widget, then leaves context mode. As an activity
 * result callback on an ExportEmailActivity, it passes a returned folder to a helper and saves the
 * export there.
 */
package app.callbacks;

import ads_mobile_sdk.sh0;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.ExportEmailActivity;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.view.WidgetTimer;

import android.app.Activity;
import app.data.TimeRepository;
import app.db.DatabaseHelper;

import dialogs.DialogUtils;

import java.util.ArrayList;

public final class WorkTimeListCallback implements ActivityResultCallback, DialogUtils.ListActionListener {

    public final Activity host;

    public WorkTimeListCallback(Activity hostActivity) {
        this.host = hostActivity;
    }

    @Override
    public void onConfirmed() {
        WorkTimeListActivity a = (WorkTimeListActivity) host;

        // Checked before deleting by comparing the selection with the stored timer id; an id of 0
        // means no timer, so the scan is skipped.
        boolean currentTimerDeleted = false;
        long id = a.importHandler.getTimeId();
        if (id != 0) {
            for (Time t : a.selectList) {
                if (t.getId() == id) {
                    currentTimerDeleted = true;
                    break;
                }
            }
        }
        TimeRepository repo = a.statusUpdater;
        ArrayList<Time> selectList = a.selectList;
        SQLiteDatabase database = ((DatabaseHelper) repo.dbHelper).getDatabase();
        try {
            // The deletes commit together or not at all, since endTransaction in finally rolls
            // back unless setTransactionSuccessful was reached.
            database.beginTransaction();
            for (Time t : selectList) {
                repo.dao.delete(t.getId());
                repo.detailDao.deleteByTimeId(t.getId());
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (currentTimerDeleted) {
            // update widget
            WidgetTimer.sendUpdateBroadcast(a, null);
            // update the timer preference
            SharedPreferences.Editor editor = a.importHandler.prefs.edit();
            // clear removes every key in those preferences, not only the timer id.
            editor.clear();
            editor.apply();
        }
        a.exitContextMode();
    }

    @Override
    public void onActivityResult(Object result) {
        ExportEmailActivity a = (ExportEmailActivity) host;
        ActivityResult r = (ActivityResult) result;
        int resultCode = r.getResultCode();
        Intent data = r.getData();
        // Acts only on RESULT_OK with a returned URI. The export is then saved to the new folder.
        if (resultCode == -1 && data != null && data.getData() != null) {
            sh0.v(a, data);
            a.saveToFolder();
        }
    }
}
