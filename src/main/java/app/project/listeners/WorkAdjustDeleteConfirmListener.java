/*
 * On confirmation, deletes the WORK_ADJUST row whose rowid equals the adjustment's id through the
 * repository's database helper, then closes the screen. No preferences or widgets are touched.
 */
package app.project.listeners;

import app.data.WorkAdjustRepository;
import app.db.DatabaseHelper;
import dialogs.DialogUtils;
import com.dormevo.time.WorkAdjustAddActivity;

public final class WorkAdjustDeleteConfirmListener implements DialogUtils.ListActionListener {

    public final WorkAdjustAddActivity activity;

    public WorkAdjustDeleteConfirmListener(WorkAdjustAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirmed() {
        WorkAdjustAddActivity a = this.activity;
        WorkAdjustRepository service = a.adjustRepository;
        long id = a.adjust.getId();
        DatabaseHelper databaseHelper = service.workAdjustDao;
        databaseHelper.db.delete("WORK_ADJUST", "rowid=" + id, null);
        a.finish();
    }
}
