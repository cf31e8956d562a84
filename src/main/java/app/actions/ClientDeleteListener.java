/*
 * When the dialog returns a result, deletes the client being edited by its CLIENT rowid, removes
 * it from preferences, then closes the screen.
 */
package app.actions;

import com.dormevo.time.ClientAddActivity;

import app.data.task.ClientDao;
import app.dialog.TitledDialog;

public class ClientDeleteListener implements TitledDialog.OnResultListener {

	public final ClientAddActivity activity;

	public ClientDeleteListener(ClientAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object object) {
		ClientAddActivity clientActivity = this.activity;
		ClientDao clientDao = clientActivity.clientDao;
		long id = clientActivity.client.getId();
		Object connection = clientDao.connection;
		clientDao.handle.database.delete("CLIENT", "rowid=" + id, null);
		activity.removeClientFromPrefs();
		activity.finish();
	}
}
