/*
 * On confirm, restores the app database from the file at the chosen URI's path. It checks that the
 * file exists, closes the shared TimeTrackerDatabase connection, copies with FileUtils.copy, then
 * lets the fragment finish the restore.
 */
package app.ui;

import android.database.sqlite.SQLiteClosable;
import android.net.Uri;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingDataFragment;

import app.dao2.TimeTrackerDatabase;

import dialogs.AlertUtil;
import app.ui.ConfirmDialog;

import java.io.File;

import app.common.ErrorLogger;
import app.util.FileUtils;

public final class RestoreDatabaseCallback implements ConfirmDialog.OnConfirmListener {
    public final SettingDataFragment fragment;
    public final Uri uri;

    public RestoreDatabaseCallback(SettingDataFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onConfirm() {
        // getPath() is used as a plain file path; a missing file shows the not-found message with
        // that path and stops.
        String filePath = uri.getPath();
        try {
            boolean isExisted = FileUtils.exists(filePath);
            if (!isExisted) {
                String errMsg = fragment.getString(R.string.msgFileNotFound) + " " + filePath;
                AlertUtil.showMessage(fragment.host, errMsg);
                return;
            }
            TimeTrackerDatabase db = TimeTrackerDatabase.getInstance();
            // Locking on the shared instance keeps other code synchronized on it out during the
            // reset; openCount is zeroed and the connection closed and cleared, so no open handle
            // stays on the database during the copy.
            synchronized (db) {
                db.openCount = 0;
                SQLiteClosable sQLiteClosable = db.database;
                if (sQLiteClosable != null) {
                    sQLiteClosable.close();
                    db.database = null;
                }
            }
            String dbPath = fragment.dbFilePath;
            FileUtils.copy(new File(dbPath), filePath);
            fragment.restoreDatabase();
        } catch (Exception e) {
            ErrorLogger.log(e, "dbPath", filePath);
            AlertUtil.showMessage(fragment.host, e.toString());
        }
    }
}
