/*
 * Serves three screens through one object, chosen by the method called and by kind. A confirmed
 * project delete removes the database row and returns to the active project list. A break add,
 * edit or delete on a batch time entry updates its break list and recomputes break minutes and
 * working hours. A picked file replaces the app's database file and the fragment restores from it.
 * target must be the screen type the chosen branch casts to.
 */
package app.callbacks;

import ads_mobile_sdk.sh0;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.AddProjectActivity;
import com.dormevo.time.ListProjectActiveActivity;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddBatchActivity;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.view.SettingDataFragment;

import app.data.ProjectRepository;
import app.dao2.TimeTrackerDatabase;
import dialogs.DialogUtils;
import app.common.ErrorLogger;
import app.util.FileUtils;
import app.util.DurationFormatter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Callback used in three places:
 *
 * <ul>
 *   <li>{@link #onPositive()} confirms deleting the project on
 *       {@link com.dormevo.time.AddProjectActivity}.</li>
 *   <li>{@link #onActivityResult(ActivityResult)} with {@code kind = 1}: break
 *       add/edit/delete on {@link com.dormevo.time.WorkTimeAddBatchActivity}.</li>
 *   <li>{@link #onActivityResult(ActivityResult)} with any other kind: database
 *       file import on {@link com.dormevo.time.view.SettingDataFragment}.</li>
 * </ul>
 */
public final class MultiPurposeCallback implements DialogUtils.OnPositiveListener,
        ActivityResultCallback<ActivityResult> {
    /**
     * Value 1 selects the batch-break branch of onActivityResult and every other value selects
     * database import; onPositive does not read it.
     */
    public final int kind;
    public final Object target;

    public MultiPurposeCallback(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void onPositive() {
        AddProjectActivity addProjectActivity = (AddProjectActivity) target;
        ProjectRepository projectRepo =
                addProjectActivity.projectStore;
        // The row is matched by rowid against the project's id.
        long id = addProjectActivity.project.getId();
        try {
            ((android.database.sqlite.SQLiteDatabase) projectRepo.projectDao.db)
                    .delete("PROJECT", "rowid=" + id, null);
        } catch (Exception e) {
            // Any delete failure becomes an unchecked exception, so the sh0 call and the
            // navigation below do not run.
            throw new RuntimeException(e);
        }
        sh0.h(addProjectActivity, addProjectActivity.project);
        Intent intent = new Intent();
        intent.setClass(addProjectActivity, ListProjectActiveActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: an existing list activity in the back stack
        // is brought forward and the activities above it are closed.
        intent.setFlags(67108864);
        addProjectActivity.startActivity(intent);
        addProjectActivity.finish();
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        int kind = this.kind;
        switch (kind) {
            case 1:
                WorkTimeAddBatchActivity activity =
                        (WorkTimeAddBatchActivity) target;
                ActivityResult result = (ActivityResult) activityResult;
                // -1 is RESULT_OK; other results, or a missing intent, leave the break list
                // unchanged.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Bundle bundle = intent.getExtras();
                        TimeBreak timeBreak =
                                bundle.getParcelable("timeBreak");
                        // position must index an existing break for delete and edit; add appends
                        // and ignores it; any other action changes no list entry but still
                        // recomputes below.
                        int action = bundle.getInt("action");
                        int position = bundle.getInt("position");
                        // 3 = delete, 1 = add, 2 = edit
                        if (action == 3) {
                            activity.breaks.remove(position);
                        } else if (action == 1) {
                            activity.breaks.add(timeBreak);
                        } else if (action == 2) {
                            activity.breaks.set(position, timeBreak);
                        }
                        ArrayList<TimeBreak> list = activity.breaks;
                        int size = list.size();
                        int duration = 0;
                        // Break minutes are summed again from the whole list after each change;
                        // for example, breaks of 15 and 30 minutes give 45.
                        for (int i2 = 0; i2 < size; i2++) {
                            duration += list.get(i2).getDuration();
                        }
                        activity.time.setBreaks(duration);
                        // true ^ isEmpty() is the negation: hasBreak stays true while at least one
                        // break remains.
                        activity.time.setHasBreak(true ^
                                activity.breaks.isEmpty());
                        // Runs after the new break total is stored on the entry, so it uses that
                        // total.
                        activity.updateWorkingHours();
                        activity.breakInput.setText(DurationFormatter.formatMinutes(
                                activity.time.getBreaks()));
                        activity.renderBreaks();
                        break;
                    }
                }
                break;
            default:
                com.dormevo.time.view.SettingDataFragment fragment =
                        (com.dormevo.time.view.SettingDataFragment) target;
                ActivityResult result2 = (ActivityResult) activityResult;
                if (result2.getResultCode() == -1) {
                    Intent intent2 = result2.getData();
                    if (intent2 != null) {
                        Uri data = intent2.getData();
                        if (data != null) {
                            String type = fragment.host.getContentResolver().getType(data);
                            String extension = FileUtils.getExtension(fragment.host, data);
                            // A file is accepted when its MIME type is octet-stream or
                            // application/db, or its extension is db; anything else only shows the
                            // error toast and nothing is replaced.
                            if (!"application/octet-stream".equals(type) &&
                                    !"application/db".equals(type) &&
                                    !"db".equals(extension)) {
                                // Duration 1 is Toast.LENGTH_LONG.
                                Toast.makeText(
                                        fragment.host,
                                        R.string.errorImportDBFile, 1)
                                        .show();
                                break;
                            } else {
                                // Close the open database before its file is overwritten.
                                TimeTrackerDatabase dbHelper = TimeTrackerDatabase.getInstance();
                                synchronized (dbHelper) {
                                    // The open count is reset together with closing, inside the
                                    // helper's lock, so the helper holds no open database while
                                    // the file is overwritten.
                                    dbHelper.openCount = 0;
                                    if (dbHelper.database != null) {
                                        dbHelper.database.close();
                                        dbHelper.database = null;
                                    }
                                }
                                try {
                                    InputStream inputStream =
                                            fragment.host.getContentResolver()
                                                    .openInputStream(data);
                                    OutputStream outputStream =
                                            new FileOutputStream(
                                                    fragment.dbFilePath);
                                    // Copies in 8192-byte chunks until read returns zero or less
                                    // (end of stream is -1), overwriting the file at dbFilePath.
                                    byte[] bArr = new byte[8192];
                                    try {
                                        while (true) {
                                            int read = inputStream.read(bArr);
                                            if (read <= 0) {
                                                outputStream.flush();
                                                break;
                                            }
                                            outputStream.write(bArr, 0,
                                                    read);
                                        }
                                    } catch (Throwable e) {
                                        // On any failure during the copy both streams are closed
                                        // and the error is rethrown; an IOException then reaches
                                        // the handler below.
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                        outputStream.close();
                                        throw e;
                                    }
                                    inputStream.close();
                                    outputStream.close();
                                    // Runs only after both streams are closed, so it sees the
                                    // fully copied file.
                                    fragment.restoreDatabase();
                                } catch (IOException e2) {
                                    // A failed import is logged with the source URI's path and
                                    // reported to the user with the same error toast.
                                    ErrorLogger.log(e2, "dbUri",
                                            data.getPath());
                                    Toast.makeText(
                                            fragment.host,
                                            R.string.errorImportDBFile, Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
