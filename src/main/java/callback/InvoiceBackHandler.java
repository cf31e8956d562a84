package callback;

import base.BackPressSupport;

import com.dormevo.time.InvoiceAddActivity;

import dialogs.ExitEditDialog;

/**
 * Back-press handler of InvoiceAddActivity: with unsaved edits it asks before leaving, otherwise
 * the normal back navigation runs.
 */
public final class InvoiceBackHandler implements BackPressSupport.OnBackHandler {

    public final InvoiceAddActivity activity;

    public InvoiceBackHandler(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleBack() {
        final InvoiceAddActivity act = activity;
        // The form inputs are copied into the invoice first, so edits not yet applied count too.
        if (act.dataFragment != null) {
            act.dataFragment.saveFields();
        }
        if (act.formatFragment != null) {
            act.formatFragment.applyShowFlags();
        }
        if (!act.invoice.equals(act.originalInvoice)) {
            ExitEditDialog.show(act, new ExitEditDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    act.finish();
                }
            });
            return true;
        }
        return false;
    }
}
