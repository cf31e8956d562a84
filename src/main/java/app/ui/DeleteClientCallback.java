package app.ui;

import ads_mobile_sdk.sh0;

import android.database.sqlite.SQLiteDatabase;

import app.data.ClientDao;

import com.dormevo.time.view.ClientSummaryFragment;

import dialogs.DialogUtils;

/**
 * Deletes the fragment's client row, then closes the activity.
 */
public final class DeleteClientCallback implements DialogUtils.ListActionListener {
    public final ClientSummaryFragment.ClientActionListener owner;

    public DeleteClientCallback(ClientSummaryFragment.ClientActionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        ClientSummaryFragment fragment = owner.fragment;
        ClientDao clientDao = fragment.clientDao;
        long id = fragment.client.getId();
        try {
            ((SQLiteDatabase) clientDao.dbHolder.db).delete("CLIENT", "rowid=" + id, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        sh0.g(fragment.activity, fragment.client);
        fragment.activity.finish();
    }
}
