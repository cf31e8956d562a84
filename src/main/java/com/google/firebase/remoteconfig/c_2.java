package com.google.firebase.remoteconfig;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.CalendarWeekActivity;

import app.export.Navigator;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingDataFragment;

import app.dao2.TimeTrackerDatabase;
import dialogs.DialogUtils;

/**
 * Type 0: result of the screens the week calendar opens (the filter screen and the month view): an OK
 * result rebuilds the week pages, keeping the week shown, so they read the saved filter again.
 * Type 3: the settings' delete-all confirm (see onPositive).
 */
public final class c_2 implements ActivityResultCallback<ActivityResult>, DialogUtils.ListActionListener {

    public final Object target;
    /** 0: the week calendar (above); 2: the time list's import file pick; 3: delete all data. */
    public final int type;

    public c_2(CalendarWeekActivity activity) {
        this.target = activity;
        this.type = 0;
    }

    public c_2(int type, Object target) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (type == 2) {
            // A picked file opens the import screen for it.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                    && result.getData().getData() != null) {
                Navigator.openWorkTimeImport((Context) target, result.getData().getData());
            }
            return;
        }
        CalendarWeekActivity activity = (CalendarWeekActivity) target;
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.refreshChart();
        }
    }

    /**
     * Type 3, the user confirmed deleting all data (target: SettingDataFragment): every row of
     * every table is deleted, the tables stay; then the stored filters, defaults and punch state
     * are dropped.
     */
    @Override
    public void onPositive() {
        SettingDataFragment fragment = (SettingDataFragment) target;
        TimeTrackerDatabase manager = TimeTrackerDatabase.getInstance();
        SQLiteDatabase db = manager.acquireDatabase();
        try {
            for (String table : TimeTrackerDatabase.TABLE_NAMES) {
                db.delete(table, null, null);
            }
        } finally {
            manager.close();
        }
        fragment.clearPreferences();
        Toast.makeText(fragment.host, R.string.dbDeleteAllSuccessMsg, Toast.LENGTH_LONG).show();
    }
}
