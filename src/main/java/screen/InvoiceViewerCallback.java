package screen;

import com.dormevo.time.InvoiceViewerActivity;

/**
 * Runs after the invoice viewer saved the invoice's sent flag: shows the menu items that fit
 * the new state.
 */
public final class InvoiceViewerCallback implements Runnable {
    public final int kind;
    public final InvoiceViewerActivity activity;

    public InvoiceViewerCallback(int kind, InvoiceViewerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateMenuVisibility();
    }
}
