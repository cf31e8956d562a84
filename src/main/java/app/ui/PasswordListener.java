package app.ui;

import dialog.BaseDialog;

/**
 * Stores the password typed in AppSettingsFragment's password dialog under "prefPassword"; an
 * empty text means no password is asked for at start.
 */
public final class PasswordListener implements BaseDialog.OnResultListener {

    public final AppSettingsFragment fragment;

    public PasswordListener(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.prefHelper.putString("prefPassword", (String) result);
    }
}
