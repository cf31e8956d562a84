/*
 * After the user confirms, deletes the fragment's current client row from the CLIENT table, then
 * calls sh0.g with the activity and client and closes the activity.
 */
package app.ui;

import ads_mobile_sdk.sh0;

import android.database.sqlite.SQLiteDatabase;

import app.data.ClientDao;

import com.dormevo.time.view.ClientSummaryFragment;

import dialogs.DialogUtils;

public final class DeleteClientCallback implements DialogUtils.ListActionListener {
    public final ClientSummaryFragment fragment;

    public DeleteClientCallback(ClientSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        ClientDao clientDao = fragment.clientDao;
        long id = fragment.client.getId();
        // A failing delete is rethrown as RuntimeException, so sh0.g and finish() are skipped in
        // that case.
        try {
            ((SQLiteDatabase) clientDao.clientDao.db).delete("CLIENT", "rowid=" + id, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        sh0.g(fragment.activity, fragment.client);
        fragment.activity.finish();
    }
}
