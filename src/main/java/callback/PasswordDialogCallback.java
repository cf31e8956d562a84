package callback;

import com.dormevo.time.view.SettingAppFragment;

import dialog.BaseDialog;

/**
 * Stores the password typed in the settings screen's password dialog under "prefPassword".
 */
public final class PasswordDialogCallback implements BaseDialog.OnResultListener {
    public final SettingAppFragment fragment;

    public PasswordDialogCallback(SettingAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.settingsStore.prefs.edit().putString("prefPassword", (String) result).apply();
    }
}
