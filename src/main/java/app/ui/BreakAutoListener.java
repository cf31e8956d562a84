/*
 * Sets the break-auto preference summary to the enable or disable string whenever the dialog
 * reports a value.
 */
package app.ui;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingTimeFragment;

import dialogs.EntityDialog;

public final class BreakAutoListener implements EntityDialog.ValueCallback {

    public final SettingTimeFragment fragment;

    public BreakAutoListener(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object obj) {
        Void voidVar = (Void) obj;
        // The incoming value is ignored; the summary follows the saved flag, which reads as
        // disabled when unset.
        if (this.fragment.settingsStore.prefs.getBoolean("prefBreakAutoEnable", false)) {
            this.fragment.breakAutoPref.setSummary(this.fragment.getString(R.string.enable));
        } else {
            this.fragment.breakAutoPref.setSummary(this.fragment.getString(R.string.disable));
        }
    }
}
