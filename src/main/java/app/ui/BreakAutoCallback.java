/*
 * Refreshes the break-auto preference summary when a confirm dialog returns, showing the enable or
 * disable string according to the stored prefBreakAutoEnable flag.
 */
package app.ui;

import com.dormevo.time.R;

import app.dialog.ConfirmDialog;

public final class BreakAutoCallback implements ConfirmDialog.ResultListener {

    public final TimeSettingsFragment settingsFragment;

    public BreakAutoCallback(TimeSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onResult(Object result) {
        // The dialog's result argument is ignored. The state is read back from preferences, and an
        // unset flag defaults to false, so it shows as disabled.
        boolean isBreakAutoEnable = settingsFragment.prefHelper.preferences.getBoolean("prefBreakAutoEnable", false);
        if (isBreakAutoEnable) {
            settingsFragment.breakAutoPref.setSummary(settingsFragment.getString(R.string.enable));
        } else {
            settingsFragment.breakAutoPref.setSummary(settingsFragment.getString(R.string.disable));
        }
    }
}
