package base;

import com.dormevo.time.AddTagActivity;
import com.dormevo.time.FinanceApp;

import dialog.DialogUtil;

/**
 * Confirmed delete on the tag screen: removes the tag's row, drops the app's cached tags and
 * closes the screen with RESULT_OK. The int argument is the dialog's request code (unused here).
 */
public final class DeleteTagListener implements DialogUtil.ConfirmListener {

    public final AddTagActivity activity;
    public final int requestCode;

    public DeleteTagListener(AddTagActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm() {
        activity.presenter.tagDao.database.delete("TAG", "rowid=?",
                new String[]{String.valueOf(activity.tag.getId())});
        if (FinanceApp.instance != null) {
            FinanceApp.instance.tags = null;
        }
        activity.finishWithOk();
    }
}
