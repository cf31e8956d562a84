/*
 * When run, obtains the TimeTrackerDatabase instance through getInstance and calls open on it; the
 * constructor argument is not stored.
 */
package app.ui;

import com.dormevo.time.view.SettingDataFragment;

import app.dao2.TimeTrackerDatabase;

public final class BackupRunnable implements Runnable {
    public BackupRunnable(SettingDataFragment fragment) {
    }

    @Override
    public final void run() {
        TimeTrackerDatabase manager = TimeTrackerDatabase.getInstance();
        manager.open();
    }
}
