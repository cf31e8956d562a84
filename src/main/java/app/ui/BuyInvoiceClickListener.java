package app.ui;

import android.view.View;

import billing.BillingManager;
import billing.PurchaseTask;

import com.dormevo.time.view.BuyFullBottomSheet;
import com.dormevo.time.view.SettingAppFragment;

/**
 * Same flow as the full purchase, for the invoice product. sheet.i0() runs even when no purchase
 * listener is set.
 */
public final class BuyInvoiceClickListener implements View.OnClickListener {
    public final BuyFullBottomSheet sheet;

    public BuyInvoiceClickListener(BuyFullBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        BuyFullListener listener = sheet.purchaseListener;
        if (listener != null) {
            SettingAppFragment settingFragment = listener.fragment;
            BillingManager billingManager = settingFragment.billingManager;
            g.e_2 activity = settingFragment.activity;
            billingManager.purchaseListener = new PurchaseResultListener(listener);
            billingManager.pendingListener = null;
            billingManager.runWithConnection(new PurchaseTask(billingManager, "com.dormevo.time.invoice", activity), 0);
        }
        sheet.i0();
    }
}
