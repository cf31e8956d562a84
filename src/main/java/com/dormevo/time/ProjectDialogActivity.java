/*
 * Opens straight into a project picker dialog with no layout of its own, preselected with the
 * project name stored in PunchPrefs. Before showing the dialog it builds its repository and
 * controller helpers and constructs DAOs over the shared TimeTrackerDatabase. The picked project
 * goes to ProjectSelectListener2 and dismissal goes to the listener set on onDismissListener; both
 * are given this activity.
 */
package com.dormevo.time;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dormevo.nonsync.BaseActivity;
import app.callbacks.ProjectSelectListener2;
import app.dao2.TimeTrackerDatabase;
import app.dao2.ExpenseDao;
import app.dao2.RecordDao;
import app.data.TimerRepository;
import dialog.ProjectPicker;
import app.punch.PunchPrefs;
import app.punch.TimerController;

import com.google.android.gms.internal.consent_sdk.v_2;

public class ProjectDialogActivity extends BaseActivity {

    public PunchPrefs appSettings;

    public TimerRepository dataHelper;
    public TimerController syncHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = new PunchPrefs(this);

        getResources();
        PreferenceManager.getDefaultSharedPreferences(this);

        SQLiteDatabase db = TimeTrackerDatabase.getInstance().getDatabase();
        new ExpenseDao(db);
        // If the first lookup returned null, the singleton is asked again for the database.
        new RecordDao(db == null ? TimeTrackerDatabase.getInstance().getDatabase() : db);
        dataHelper = new TimerRepository(this);
        syncHelper = new TimerController(this);

        String projectName = appSettings.getProjectName();
        ProjectPicker dialog = new ProjectPicker(this, projectName, 0, false);
        ProjectSelectListener2 callback = new ProjectSelectListener2(this);
        dialog.listener = callback;
        dialog.onDismissListener = new v_2(this);
        dialog.show(null);
    }

}
