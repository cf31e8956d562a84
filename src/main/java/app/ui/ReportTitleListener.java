package app.ui;

import app.dialog.ConfirmDialog;

/**
 * Stores the report title entered in the settings dialog and shows it as the preference summary.
 */
public final class ReportTitleListener implements ConfirmDialog.ResultListener {
    public final TimeSettingsFragment owner;

    public ReportTitleListener(TimeSettingsFragment owner) {
        this.owner = owner;
    }

    /** The result must be a String; the summary is read back from the stored preference. */
    @Override
    public void onResult(Object result) {
        owner.prefHelper.putString("prefReportTitle", (String) result);
        owner.reportTitlePref.setSummary(owner.prefHelper.sharedPreferences.getString("prefReportTitle", ""));
    }
}
