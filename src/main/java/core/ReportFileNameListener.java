package core;

import com.dormevo.finance.BaseExportEmailActivity;

import dialog.ValueDialog;

/**
 * Takes the report file name entered in the dialog: stores it on the export screen and shows it.
 */
public final class ReportFileNameListener implements ValueDialog.OnValueListener {

    public final BaseExportEmailActivity activity;

    public ReportFileNameListener(BaseExportEmailActivity activity) {
        this.activity = activity;
    }

    /** The value must be a String. */
    @Override
    public void onValue(Object value) {
        activity.reportFileName = (String) value;
        activity.reportFileNameView.setText(activity.reportFileName);
    }
}
