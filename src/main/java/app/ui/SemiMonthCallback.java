/*
 * Saves the two semi-monthly start days chosen in a dialog and updates the preference summary to
 * show them.
 */
package app.ui;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingTimeFragment;

import dialogs.EntityDialog;

public final class SemiMonthCallback implements EntityDialog.ValueCallback {
    public final SettingTimeFragment fragment;

    public SemiMonthCallback(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object obj) {
        // The value is a String array whose first two elements are the first and second day; a
        // shorter array throws.
        String[] value = (String[]) obj;
        fragment.prefStore.putString("pref1stSemiMonth", value[0]);
        fragment.prefStore.putString("pref2ndSemiMonth", value[1]);
        // The summary reads both back from prefs, falling back to "1" and "16" if a key is
        // missing.
        fragment.semiMonthPref.setSummary(String.format(fragment.resources.getString(R.string.msgTwicePerMonth), fragment.prefStore.prefs.getString("pref1stSemiMonth", "1"), fragment.prefStore.prefs.getString("pref2ndSemiMonth", "16")));
    }
}
