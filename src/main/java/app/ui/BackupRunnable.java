package app.ui;

import com.dormevo.time.view.SettingDataFragment;

import database.DatabaseManager;

public final class BackupRunnable implements Runnable {
    public BackupRunnable(SettingDataFragment fragment) {
    }

    @Override
    public final void run() {
        // Only reopens the shared database manager instance. Nothing else happens here.
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.open();
    }
}
