/*
 * On confirmation, queues an update of the viewer's invoice on the database helper and closes the
 * viewer.
 */
package app.callbacks;

import com.dormevo.time.InvoiceViewerActivity;

import java.util.ArrayList;

import app.data.InvoiceRepository;
import app.data.InvoiceUpdateTask;
import app.db.DatabaseHelper;
import app.ui.ConfirmDialog;

public final class InvoiceSaveCallback implements ConfirmDialog.OnConfirmListener {

    public final InvoiceViewerActivity activity;
    public final boolean refresh;

    public InvoiceSaveCallback(InvoiceViewerActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onConfirm() {
        int DEFAULT_VALUE = InvoiceViewerActivity.DEFAULT_VALUE;
        ArrayList list = new ArrayList<>();
        // The update task takes a list, so the single invoice is wrapped in a one-element list.
        list.add(activity.invoice);
        InvoiceRepository asyncProcessor = activity.invoiceRepository;
        DatabaseHelper dbTask = (DatabaseHelper) asyncProcessor.dbHelper;
        InvoiceUpdateTask updateTask = new InvoiceUpdateTask(asyncProcessor, list, refresh);
        // The viewer finishes right after queuing, without waiting for the task; refresh is passed
        // to the task unchanged.
        dbTask.execute(updateTask);
        activity.finish();
    }
}
