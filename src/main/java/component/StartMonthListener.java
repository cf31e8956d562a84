package component;

import com.dormevo.time.view.SettingTimeFragment;

import app.dialog.ConfirmDialog;

/**
 * Stores the month start day the dialog returns (text) and shows the stored value, "1" if none.
 */
public final class StartMonthListener implements ConfirmDialog.ResultListener {

    public final SettingTimeFragment fragment;

    public StartMonthListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.prefStore.putString("prefStartMonth", (String) result);
        fragment.startMonthPref.setSummary(fragment.prefStore.prefs.getString("prefStartMonth", "1"));
    }
}
