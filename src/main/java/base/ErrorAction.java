package base;

import android.app.Activity;

import com.dormevo.time.FinanceApp;

import app.ui.ConfirmDialog;

/**
 * Closes the screen after the last wrong password: the password is asked again on the next start,
 * whether the error dialog is confirmed or cancelled.
 */
public final class ErrorAction implements ConfirmDialog.OnConfirmListener {

    public final Activity activity;

    public ErrorAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        FinanceApp.requirePassword = true;
        activity.finish();
    }

    @Override
    public void onCancel() {
        onConfirm();
    }
}
