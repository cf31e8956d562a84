package core;

import com.dormevo.finance.BaseExportEmailActivity;

import dialog.ValueDialog;

/**
 * Takes the report title entered in the dialog: stores it on the export screen and shows it.
 */
public final class ReportTitleListener implements ValueDialog.OnValueListener {

    public final BaseExportEmailActivity activity;

    public ReportTitleListener(BaseExportEmailActivity activity) {
        this.activity = activity;
    }

    /** The value must be a String. */
    @Override
    public void onValue(Object value) {
        activity.reportTitle = (String) value;
        activity.reportTitleView.setText(activity.reportTitle);
    }
}
