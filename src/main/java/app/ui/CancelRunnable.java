package app.ui;

/**
 * Closes the ad confirm dialog after its cancel button was pressed.
 */
public final class CancelRunnable implements Runnable {
    public final DialogShowListener owner;

    public CancelRunnable(DialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.dialog.dismiss();
    }
}
