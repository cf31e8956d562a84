/*
 * Confirm handler for deleting an overtime entry. It removes the OVER_TIME row whose rowid equals
 * the current entry's id, using the presenter's database, and then closes the activity.
 */
package app.project.listeners;

import com.dormevo.time.OverTimeAddActivity;
import app.dao.OverTimeDao;
import app.db.DatabaseHelper;
import app.dialog.ActionDialog;

public final class OverTimeDeleteCallback implements ActionDialog.OnConfirmListener {
    public final OverTimeAddActivity activity;

    public OverTimeDeleteCallback(OverTimeAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        OverTimeAddActivity a = activity;
        OverTimeDao presenter = a.presenter;
        long id = a.overTime.getId();
        DatabaseHelper helper = presenter.dao;
        // The id is a long, so concatenation yields a plain numeric rowid match.
        String where = "rowid=" + id;
        helper.database.delete("OVER_TIME", where, null);
        a.finish();
    }
}
