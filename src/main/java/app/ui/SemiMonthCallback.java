package app.ui;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingTimeFragment;

import dialogs.EntityDialog;

/**
 * value must hold at least two elements. The summary reads both days back from preferences, with
 * defaults 1 and 16.
 */
public final class SemiMonthCallback implements EntityDialog.ValueCallback<String[]> {
    public final SettingTimeFragment fragment;

    public SemiMonthCallback(SettingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(String[] value) {
        fragment.preferenceWriter.putString("pref1stSemiMonth", value[0]);
        fragment.preferenceWriter.putString("pref2ndSemiMonth", value[1]);
        fragment.twicePerMonthPref.B(String.format(fragment.context.getString(R.string.msgTwicePerMonth), fragment.preferences.sharedPreferences.getString("pref1stSemiMonth", "1"), fragment.preferences.sharedPreferences.getString("pref2ndSemiMonth", "16")));
    }
}
