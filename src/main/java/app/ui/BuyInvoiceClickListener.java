/*
 * Handles a tap on the invoice purchase button of BuyFullBottomSheet by starting a billing
 * purchase for the product id com.dormevo.time.invoice through the BillingManager held by the
 * settings fragment.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import billing.BillingManager;
import billing.PurchaseFlowTask;
import k4.FeatureStatus;
import k4.PurchaseListener;

import com.dormevo.time.view.BuyFullBottomSheet;
import com.dormevo.time.view.SettingAppFragment;

/**
 * Same flow as the full purchase, for the invoice product. The sheet is dismissed even when no
 * purchase listener is set.
 */
public final class BuyInvoiceClickListener implements View.OnClickListener {
    public final BuyFullBottomSheet sheet;

    public BuyInvoiceClickListener(BuyFullBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        // purchaseRegistry leads to the SettingAppFragment that owns both the billing client and
        // the host activity the purchase task needs.
        FeatureStatus listener = sheet.purchaseRegistry;
        if (listener != null) {
            SettingAppFragment settingFragment = listener.fragment;
            BillingManager billingManager = settingFragment.billingClient;
            Activity activity = settingFragment.host;
            // A new PurchaseListener replaces the old one and the flow callback is cleared before
            // the task is queued, so results of this purchase don't reach handlers left over from
            // an earlier flow.
            billingManager.purchasesListener = new PurchaseListener();
            billingManager.purchaseFlowCallback = null;
            billingManager.executeWhenConnected(new PurchaseFlowTask(billingManager, "com.dormevo.time.invoice", activity), 0);
        }
        sheet.dismiss();
    }
}
