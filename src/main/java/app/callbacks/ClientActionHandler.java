/*
 * Serves two hosts. As a delete listener it removes an AddClientActivity's client and returns to
 * the active client list. As a result callback it applies tag ids returned to a
 * WorkTimeAddActivity. Each method casts host to the type it expects, so an instance must be built
 * with the activity that triggers that method.
 */
package app.callbacks;

import ads_mobile_sdk.sh0;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.data.ClientDao;

import com.dormevo.time.AddClientActivity;
import com.dormevo.time.ListClientActiveActivity;
import com.dormevo.time.WorkTimeAddActivity;

import dialogs.DeleteDialog;
import tags.TagViews;
import com.dormevo.nonsync.BaseActivity;

public final class ClientActionHandler implements DeleteDialog.OnDeleteListener, ActivityResultCallback {

    private final BaseActivity host;

    public ClientActionHandler(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onDelete() {
        AddClientActivity activity = (AddClientActivity) host;
        ClientDao clientDao = activity.clientDao;
        long id = activity.client.getId();
        // The row is matched by rowid. Any failure is rethrown unchecked, so the later steps and
        // the navigation never run.
        try {
            ((SQLiteDatabase) clientDao.dao.database).delete("CLIENT", "rowid=" + id, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        sh0.g(activity, activity.client);
        Intent i = new Intent();
        i.setClass(activity, ListClientActiveActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing list screen in the task is reused and the
        // screens above it are closed, so Back does not lead to the deleted client.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();
    }

    @Override
    public void onActivityResult(Object result) {
        WorkTimeAddActivity activity = (WorkTimeAddActivity) host;
        ActivityResult tagsResult = (ActivityResult) result;
        int zero = WorkTimeAddActivity.DEFAULT_VALUE;
        // A cancelled pick or a result without data leaves the entry's tags unchanged.
        if (tagsResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = tagsResult.getData();
            if (data != null) {
                String selectedTagIds = data.getExtras().getString("ids");
                activity.time.setTagIds(selectedTagIds);
                // The tag row is redrawn from the new id string, matched against every tag from
                // the repository.
                TagViews.showTags(activity, activity.tagLayout, activity.time.getTagIds(), activity.tagRepository
                        .getAll());
            }
        }
    }
}
