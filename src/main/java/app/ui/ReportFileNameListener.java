/*
 * Stores the confirmed text under prefReportFileName and shows the stored value as the
 * preference's summary.
 */
package app.ui;

import app.dialog.ConfirmDialog;

public final class ReportFileNameListener implements ConfirmDialog.ResultListener {
    public final TimeSettingsFragment owner;

    public ReportFileNameListener(TimeSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.prefHelper.putString("prefReportFileName", (String)result);
        owner.reportFileNamePref.setSummary(owner.prefHelper.sharedPreferences.getString("prefReportFileName", ""));
    }
}
