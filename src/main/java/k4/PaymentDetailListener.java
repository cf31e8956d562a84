package k4;

import com.dormevo.time.view.SettingInvoiceFragment;

import app.dialog.ConfirmDialog;

/**
 * Stores the payment details entered in the settings dialog and shows them as the summary.
 */
public final class PaymentDetailListener implements ConfirmDialog.ResultListener {

    public final SettingInvoiceFragment fragment;

    public PaymentDetailListener(SettingInvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        fragment.settingsStore.putString("prefInvoicePaymentDetail", (String) result);
        fragment.paymentDetailPref.setSummary(
                fragment.settingsStore.prefs.getString("prefInvoicePaymentDetail", ""));
    }
}
