package app.punch;

import app.ui.TimerConfirmStopDialog;

/**
 * Forwards the confirmation of the stop dialog to its owner.
 */
public final class ParentForwarder implements TimerConfirmStopDialog.ConfirmListener {
    /**
     * The owner receives the confirmation from the stop dialog.
     */
    public final TimerStopAction owner;

    public ParentForwarder(TimerStopAction owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onConfirm() {
        // Only confirmStop is called. Any other stop handling stays with the owner.
        owner.confirmStop();
    }
}
