package app.ui;

import app.dialog.ConfirmDialog;

/**
 * Callback for start month selection.
 * Sets preference value and updates summary.
 */
public final class StartMonthCallback implements ConfirmDialog.ResultListener {

    public final TimeSettingsFragment host;

    public StartMonthCallback(TimeSettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a String. The summary then shows the stored value, or "1" if none is
        // stored.
        host.prefHelper.putString("prefStartMonth", (String) result);
        // Update item summary
        host.startMonthPref.setSummary(
                host.prefHelper.sharedPreferences.getString("prefStartMonth", "1"));
    }
}
