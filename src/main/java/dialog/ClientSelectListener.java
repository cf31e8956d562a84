package dialog;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.ExportDataFragment;

import app.dialog.ConfirmDialog;

/**
 * Takes the client names picked in the export data screen (joined by ";") into its filter and
 * reloads the records.
 */
public final class ClientSelectListener implements ConfirmDialog.ResultListener {
    public final ExportDataFragment fragment;

    public ClientSelectListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String names = (String) result;
        // No name picked clears the filter and shows the plain label.
        if (TextUtils.isEmpty(names)) {
            fragment.clientButton.setText(R.string.projectClient);
            fragment.filter.setClientNames("");
        } else {
            fragment.clientButton.setText(names.replace(";", ", "));
            fragment.filter.setClientNames(names);
        }
        fragment.updateRecords();
    }
}
