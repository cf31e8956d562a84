/*
 * Handles confirmation of the delete dialog on the description editor by removing the edited
 * description's row and then closing the screen.
 */
package app.project.listeners;

import com.dormevo.time.DescriptionAddActivity;
import app.db.DatabaseHelper;
import app.dialog.ActionDialog;

public final class DescriptionDeleteListener implements ActionDialog.OnConfirmListener {

    public final DescriptionAddActivity activity;

    public DescriptionDeleteListener(DescriptionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        long id = activity.description.getId();
        DatabaseHelper helper = activity.repository.table;
        // The row is matched on SQLite rowid built from the description id, so an id with no row
        // deletes nothing.
        helper.database.delete("DESCRIPTION", "rowid=" + id, null);
        activity.finish();
    }
}
