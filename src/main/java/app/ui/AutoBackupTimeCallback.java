/*
 * Saves the backup time picked in a time picker, then shows the next backup moment in the
 * preference summary and reschedules the periodic backup for that time.
 */
package app.ui;

import android.content.SharedPreferences;

import app.schedule.BackupScheduler;

import com.dormevo.time.R;
import com.dormevo.time.view.SettingDataFragment;
import app.format.TimePickerHelper;

import app.format.DateFormatter;

public final class AutoBackupTimeCallback implements TimePickerHelper.OnTimeSelectedListener {
    public final SettingDataFragment fragment;

    public AutoBackupTimeCallback(SettingDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackupTimeSelected(String time) {
        Object[] args = new Object[1];
        SettingDataFragment fragment = this.fragment;
        SharedPreferences.Editor editor = fragment.prefHelper.prefs.edit();
        editor.putString("prefAutoBackupTime", time);
        // apply() writes to memory at once and to disk later, so reads from these prefs right
        // after already see the new time.
        editor.apply();
        String format = fragment.getString(R.string.msgNextBack);
        args[0] = DateFormatter.format(fragment.prefHelper.getBackupTime(), fragment.timeFormat);
        String message = String.format(format, args);
        fragment.autoBackupSchedulePref.setSummary(message);
        // With CANCEL_AND_REENQUEUE, WorkManager cancels existing unique periodic work of that
        // name and enqueues it anew, so the old time no longer applies.
        BackupScheduler.schedule(fragment.host, fragment.prefHelper.getBackupTime(), androidx.work.ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE);
    }
}
