/*
 * Runnable that does one of two jobs, selected by type. Type 0 ends a successful purchase by
 * closing the purchase progress dialog and showing a success message. Any other value treats
 * object as a g_2 and calls its l method.
 */
package app.ui;

import android.content.Context;

import com.dormevo.time.R;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import g.ProgressDialog;

public final class ResultRunnable implements Runnable {

    public final int type;
    public final Object object;

    /**
     * The argument order is object first, then type; object must match the type, or the cast in
     * run fails.
     */
    public ResultRunnable(Object object, int i) {
        type = i;
        this.object = object;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Purchase finished: close the progress dialog and confirm it
                AppSettingsFragment fragment = ((AppSettingsFragment.BillingCallbackImpl) object).fragment;
                if (fragment.purchaseDialog != null) {
                    ProgressDialog progressDialog = fragment.purchaseDialog.dialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                BaseDialog messageDialog = new MessageDialog((Context) fragment.activity);
                messageDialog.setTitleResource(R.string.msgPurchaseSucc);
                messageDialog.show();
                return;
            }
            default:
                ((com.google.android.material.timepicker.g_2) object).l();
                return;
        }
    }
}
