/*
 * Serves two roles over one activity reference. As an exit-edit confirm listener, it finishes the
 * work time editor. As a permission result callback, it opens the contact picker on the client
 * editor once contact access is granted, and shows an explanatory toast when access is refused.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.AddClientActivity;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddActivity;

import com.dormevo.nonsync.BaseActivity;
import dialogs.ExitEditDialog;

public final class ContactPermissionCallback
        implements ActivityResultCallback, ExitEditDialog.ConfirmListener {

    public final BaseActivity activity;

    public ContactPermissionCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity must be a WorkTimeAddActivity in this role; confirming discards the edit by
     * finishing the screen.
     */
    @Override
    public void onConfirm() {
        ((WorkTimeAddActivity) activity).finish();
    }

    @Override
    public void onActivityResult(Object result) {
        AddClientActivity activity = (AddClientActivity) this.activity;
        // The result is the Boolean granted flag of a single-permission request.
        boolean granted = (Boolean) result;
        int DEFAULT_VALUE = AddClientActivity.DEFAULT_VALUE;
        if (granted) {
            activity.pickContact();
        } else {
            Toast.makeText(activity, R.string.msgContactPermission,
                    Toast.LENGTH_LONG).show();
        }
    }
}
