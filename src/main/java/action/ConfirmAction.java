package action;

import app.dao.TimeDeleteTask2;
import app.ui.ConfirmDialog;

import com.dormevo.time.InvoiceViewerActivity;

/**
 * On confirm, deletes the viewer's invoice with all its rows in one transaction and closes the
 * viewer.
 */
public final class ConfirmAction implements ConfirmDialog.OnConfirmListener {
    public final int kind;
    public final InvoiceViewerActivity activity;

    public ConfirmAction(int kind, InvoiceViewerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.repository.database.runInTransaction(
                new TimeDeleteTask2(activity.repository, activity.invoice.getId()));
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }
}
