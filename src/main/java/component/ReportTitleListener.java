package component;

import com.dormevo.time.view.SettingTimeFragment;

import app.dialog.ConfirmDialog;

/**
 * Stores the report title the dialog returns and shows the stored title.
 */
public final class ReportTitleListener implements ConfirmDialog.ResultListener {

    public final SettingTimeFragment fragment;

    public ReportTitleListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.prefStore.putString("prefReportTitle", (String) result);
        fragment.reportTitlePref.setSummary(fragment.prefStore.prefs.getString("prefReportTitle", ""));
    }
}
