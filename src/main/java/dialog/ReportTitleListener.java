package dialog;

import com.dormevo.time.view.ExportDataFragment;

import app.dialog.ConfirmDialog;

/**
 * Takes the confirmed text as the export data screen's report title and shows it.
 */
public final class ReportTitleListener implements ConfirmDialog.ResultListener {
    public final ExportDataFragment fragment;

    public ReportTitleListener(ExportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String title = (String) result;
        fragment.reportTitle = title;
        fragment.reportTitleView.setText(title);
    }
}
