/*
 * OK handler for SuccessDialog that closes the dialog and can also finish the import screen with
 * RESULT_OK.
 */
package dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevo.time.WorkTimeImportActivity;

import app.callbacks.WorkTimeImportCallback;

public final class ImportDoneListener implements View.OnClickListener {

    public final SuccessDialog dialog;
    public final SuccessDialog.SuccessCallback callback;

    public ImportDoneListener(SuccessDialog dialog, SuccessDialog.SuccessCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            // A non-null callback must be a WorkTimeImportCallback, or this cast throws
            // ClassCastException.
            WorkTimeImportCallback importCallback = (WorkTimeImportCallback) callback;
            WorkTimeImportActivity activity = importCallback.activity;
            // Finishes only when the list size equals the activity's row count: 5 against 5
            // finishes, while 3 against 5 keeps the activity open.
            if (importCallback.list.size() == activity.rows.size()) {
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
