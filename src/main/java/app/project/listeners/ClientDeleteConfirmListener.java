/*
 * On confirmation, deletes the client's CLIENT row by rowid straight through the DAO's database
 * helper, then clears the client preferences and closes the screen. The id is a long, so the where
 * clause is built by concatenation and no arguments are passed.
 */
package app.project.listeners;

import app.dao.ClientDao;
import app.db.DatabaseHelper;
import app.dialog.ActionDialog;
import com.dormevo.time.ClientAddActivity;

public final class ClientDeleteConfirmListener implements ActionDialog.OnConfirmListener {

    public final ClientAddActivity activity;

    public ClientDeleteConfirmListener(ClientAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        ClientAddActivity a = this.activity;
        ClientDao clientDao = a.clientRepo;
        long id = a.client.getId();
        DatabaseHelper databaseHelper = clientDao.databaseHelper;
        databaseHelper.db.delete("CLIENT", "rowid=" + id, null);
        a.clearClientPrefs();
        a.finish();
    }
}
