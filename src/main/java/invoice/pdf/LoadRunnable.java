/*
 * Worker-side step of a PDF load: it runs the task's fetch, then posts a LoadResultTask carrying
 * the loader, the weak activity reference, the task and the value 1 to the main-thread handler.
 */
package invoice.pdf;

import compat.LoadResultTask;

import java.lang.ref.WeakReference;

public final class LoadRunnable
        implements Runnable {

    public final PdfLoader loader;
    public final InvoicePdfTask task;
    public final WeakReference viewRef;

    public LoadRunnable(PdfLoader loader, InvoicePdfTask task, WeakReference viewRef) {
        this.loader = loader;
        this.task = task;
        this.viewRef = viewRef;
    }

    @Override
    public final void run() {
        task.fetchPdf();
        // Posted only after fetchPdf returns, so the main-thread step runs once the task's result
        // fields are written; fetchPdf catches exceptions thrown by its upload and download.
        loader.mainHandler.post(new LoadResultTask(
                loader, viewRef, task, 1
        ));
    }

}
