/*
 * Makes cancelling the widget confirm dialog behave like pressing back: it calls the activity's
 * onBackPressed, so whatever the activity does on back also happens on cancel.
 */
package app.project.listeners;

import app.dialog.ActionDialog;
import com.dormevo.time.WidgetConfirmDialogActivity;

public final class WidgetConfirmBackListener implements ActionDialog.OnCancelListener {

    public final WidgetConfirmDialogActivity activity;

    public WidgetConfirmBackListener(WidgetConfirmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.onBackPressed();
    }
}
