package component;

import com.dormevo.time.view.SettingTimeFragment;

import app.dialog.ConfirmDialog;

/**
 * Stores the report file name the dialog returns and shows the stored name.
 */
public final class ReportFileNameListener implements ConfirmDialog.ResultListener {

    public final SettingTimeFragment fragment;

    public ReportFileNameListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.prefStore.putString("prefReportFileName", (String) result);
        fragment.reportFileNamePref.setSummary(fragment.prefStore.prefs.getString("prefReportFileName", ""));
    }
}
