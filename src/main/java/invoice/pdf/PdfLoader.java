/*
 * Starts PDF loads: each call posts a step to the main thread and then submits the fetch to a
 * single worker thread, so fetches run one at a time in submission order.
 */
package invoice.pdf;

import ads_mobile_sdk.te0;

import android.os.Handler;
import android.os.Looper;

import dialog.ProgressDialogHandle;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.dormevo.nonsync.BaseActivity;

public final class PdfLoader {

    public final ExecutorService executor =
            Executors.newSingleThreadExecutor();
    public final Handler mainHandler =
            new Handler(Looper.getMainLooper());
    public ProgressDialogHandle progressDialog;
    // 當前任務
    public Future<?> pendingTask;

    public final void loadPdf(BaseActivity context, InvoicePdfTask task) {
        // A weak reference lets the activity be garbage collected while the fetch runs on the
        // worker thread.
        final WeakReference viewRef =
                new WeakReference<>(context);

        // The main-thread post is queued before the fetch is submitted. The pendingTask assignment
        // that follows replaces the previous Future on every call, so a cancel reaches only the
        // latest fetch.
        mainHandler.post(new te0(1,
                this, viewRef));

        // 抓 PDF
        pendingTask = executor.submit(new LoadRunnable(
                this, task, viewRef
        ));
    }

}
