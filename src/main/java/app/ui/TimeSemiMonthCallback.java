package app.ui;

import app.dialog.ConfirmDialog;

import com.dormevo.time.R;

/**
 * Callback for the semi-month days on TimeSettingsFragment. The result is the two-element array
 * {first day, second day}; both are stored and the summary is read back with defaults 1 and 16.
 */
public final class TimeSemiMonthCallback implements ConfirmDialog.ResultListener {

    public final TimeSettingsFragment host;

    public TimeSemiMonthCallback(TimeSettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onResult(Object result) {
        String[] days = (String[]) result;
        host.prefHelper.putString("pref1stSemiMonth", days[0]);
        host.prefHelper.putString("pref2ndSemiMonth", days[1]);
        host.semiMonthPref.setSummary(String.format(host.resources.getString(R.string.msgTwicePerMonth),
                host.prefHelper.prefs.getString("pref1stSemiMonth", "1"),
                host.prefHelper.prefs.getString("pref2ndSemiMonth", "16")));
    }
}
