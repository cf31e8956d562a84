/*
 * Confirm handler that deletes the current tag's TAG row by rowid, drops the app-wide cached tag
 * list, and finishes the screen with RESULT_OK and an empty intent.
 */
package app.project.listeners;

import android.app.Activity;
import android.content.Intent;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.TagAddActivity;
import app.dao.TagDao;
import app.db.DatabaseHelper;
import app.dialog.ActionDialog;

public final class TagDeleteCallback implements ActionDialog.OnConfirmListener {
    public final TagAddActivity activity;

    public TagDeleteCallback(TagAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        TagAddActivity a = activity;
        TagDao tagDao = a.tagDao;
        long id = a.tag.getId();
        DatabaseHelper helper = tagDao.dao;
        String where = "rowid=" + id;
        helper.database.delete("TAG", where, null);
        // Clearing FinanceApp's cached tags keeps the deleted tag from being served from that
        // cache afterwards.
        FinanceApp.instance.tags = null;
        a.setResult(Activity.RESULT_OK, new Intent());
        a.finish();
    }
}
