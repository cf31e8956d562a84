/*
 * Runs when OK is pressed on the import message dialog. It closes the import screen with RESULT_OK
 * only when the item count equals the number of import rows.
 */
package app.project.listeners;

import android.app.Activity;
import android.content.Intent;

import app.dialog.MessageDialog;
import com.dormevo.time.WorkTimeImportActivity;

import java.util.ArrayList;
import java.util.List;

public final class WorkTimeImportDoneListener implements MessageDialog.OkListener {

    public final WorkTimeImportActivity activity;
    public final List<?> items;

    public WorkTimeImportDoneListener(WorkTimeImportActivity activity, ArrayList<?> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onOk() {
        // With differing counts, for example 8 items against 10 rows, no result is set and the
        // import screen stays open.
        if (items.size() == activity.rows.size()) {
            Intent data = new Intent();
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
