package component;

import com.dormevo.time.view.SettingTimeFragment;

import app.dialog.ConfirmDialog;

/**
 * Stores the default email address the dialog returns. The summary follows in the screen's
 * onSharedPreferenceChanged.
 */
public final class DefaultEmailListener implements ConfirmDialog.ResultListener {

    public final SettingTimeFragment fragment;

    public DefaultEmailListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.prefStore.putString("prefDefaultEmail", (String) result);
    }
}
