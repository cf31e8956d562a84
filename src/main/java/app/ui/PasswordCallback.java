/*
 * Stores the value a dialog returns under the preference key "prefPassword", exactly as given.
 */
package app.ui;

import com.dormevo.time.view.SettingAppFragment;

import dialogs.EntityDialog;

public final class PasswordCallback implements EntityDialog.ValueCallback<String> {
    public final SettingAppFragment fragment;

    public PasswordCallback(SettingAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(String s) {
        fragment.preferences.putString("prefPassword", s);
    }
}
