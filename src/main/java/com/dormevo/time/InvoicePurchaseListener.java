package com.dormevo.time;

import com.dormevo.time.view.BuyFeatureBottomSheet;

import billing.BillingManager;
import billing.PurchaseFlowTask;
import k4.PurchaseListener;

/**
 * Buy button of the invoice feature sheet opened from the invoice list: starts the purchase flow
 * for the invoice product and closes the sheet.
 */
public final class InvoicePurchaseListener implements BuyFeatureBottomSheet.OnBuyListener {
    public final InvoiceListActivity activity;
    public final BuyFeatureBottomSheet sheet;

    public InvoicePurchaseListener(InvoiceListActivity activity, BuyFeatureBottomSheet sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onBuy() {
        BillingManager billingManager = ((FinanceApp) activity.getApplication()).billingManager;
        // Owned purchases are queried again once the flow reports back.
        billingManager.purchasesListener = new PurchaseListener();
        billingManager.purchaseFlowCallback = null;
        billingManager.executeWhenConnected(new PurchaseFlowTask(billingManager, "com.dormevo.time.invoice", activity), 0);
        sheet.dismiss();
    }
}
