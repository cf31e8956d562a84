package app.project.listeners;

import app.dao.WorkAdjustTask;
import app.db.DatabaseHelper;
import app.dialog.ActionDialog;
import com.dormevo.time.WorkAdjustAddActivity;

public final class WorkAdjustDeleteConfirmListener implements ActionDialog.OnConfirmListener {

    public final WorkAdjustAddActivity activity;

    public WorkAdjustDeleteConfirmListener(WorkAdjustAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        WorkAdjustAddActivity a = this.activity;
        WorkAdjustTask service = a.adjustManager;
        long id = a.adjust.getId();
        DatabaseHelper databaseHelper = service.databaseHelper;
        // Deletes the row by rowid on the calling thread before closing. The long id makes the
        // clause purely numeric.
        databaseHelper.db.delete("WORK_ADJUST", "rowid=" + id, null);
        a.finish();
    }
}
