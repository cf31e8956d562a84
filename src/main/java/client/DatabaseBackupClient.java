package client;

import android.content.Context;

import app.data.PreferenceDataStore;
import app.data.PreferenceSaveTask;
import app.db.DatabaseHelper;
import app.prefs.BackupPrefs;
import app.ui.BackupRunnable;

/**
 * The hooks FinanceApp hands the Drive backup worker: the same steps as the data tab's copy of the
 * database for e-mail. Before the copy the settings are saved into the database, so the backup
 * carries them; afterwards the shared database is opened again.
 */
public final class DatabaseBackupClient implements BackupClient {

    @Override
    public void prepare(Context context) {
        PreferenceDataStore store = new PreferenceDataStore(context);
        ((DatabaseHelper) store.dbHelper).runInTransaction(
                new PreferenceSaveTask(store, BackupPrefs.collectPreferences(context)));
    }

    @Override
    public void afterCopy() {
        new BackupRunnable(null).run();
    }
}
