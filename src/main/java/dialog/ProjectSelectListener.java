package dialog;

import android.text.TextUtils;

import com.dormevo.time.R;
import com.dormevo.time.view.ExportDataFragment;

import app.dialog.ConfirmDialog;

/**
 * Takes the project names picked in the export data screen (joined by ";") into its filter and
 * reloads the records.
 */
public final class ProjectSelectListener implements ConfirmDialog.ResultListener {
    public final ExportDataFragment fragment;

    public ProjectSelectListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String names = (String) result;
        // No name picked clears the filter and shows the plain label.
        if (TextUtils.isEmpty(names)) {
            fragment.projectButton.setText(R.string.projectName);
            fragment.filter.setProjectNames("");
        } else {
            fragment.projectButton.setText(names.replace(";", ", "));
            fragment.filter.setProjectNames(names);
        }
        fragment.updateRecords();
    }
}
