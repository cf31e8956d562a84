package compat;

import android.app.Activity;

import com.dormevo.product.bean.ApiResponse;
import com.dormevo.time.R;

import java.lang.ref.WeakReference;

import dialog.ProgressDialogHandle;
import dialogs.AlertUtil;
import invoice.pdf.InvoicePdfTask;
import invoice.pdf.PdfLoader;

/**
 * Main-thread step chosen by kind: 1 ends a PdfLoader job. The loading dialog closes; if the
 * activity is still there, a job without network shows that message, a failed one goes to the
 * task's onResult and a successful one to its onFinished.
 */
public final class LoadResultTask implements Runnable {

    public final PdfLoader loader;
    public final WeakReference ref;
    public final InvoicePdfTask task;
    public final int kind;

    public LoadResultTask(PdfLoader loader, WeakReference ref, InvoicePdfTask task, int kind) {
        this.loader = loader;
        this.ref = ref;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        ProgressDialogHandle progressDialog = loader.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
            loader.progressDialog = null;
        }
        Activity activity = (Activity) ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!task.networkAvailable) {
            AlertUtil.showMessage(activity, activity.getString(R.string.networkMsgChecking));
            return;
        }
        ApiResponse<String> response = task.response;
        if (task.error != null || response == null || !"1".equals(response.getStatus())) {
            // The status of a failed answer is the service's failure text.
            task.onResult(task.pdf, task.error, response == null ? "" : response.getStatus());
        } else {
            task.onFinished();
        }
    }
}
