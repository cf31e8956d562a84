package com.dormevo.time;

import billing.BillingManager;
import billing.PurchaseFlowTask;
import k4.PurchaseListener;

import com.dormevo.time.view.BuyFeatureBottomSheet;

/**
 * Buy button of the feature sheet the time list shows for export: starts the purchase flow for the
 * sheet's product and closes the sheet. The purchase itself is checked by the billing code.
 */
public final class WorkTimeBuyFeatureListener implements BuyFeatureBottomSheet.OnBuyListener {

    public final WorkTimeListActivity activity;
    public final BuyFeatureBottomSheet sheet;

    public WorkTimeBuyFeatureListener(WorkTimeListActivity activity, BuyFeatureBottomSheet sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onBuy() {
        BillingManager billingManager = ((FinanceApp) activity.getApplication()).billingManager;
        // Owned purchases are queried again once the flow reports back.
        billingManager.purchasesListener = new PurchaseListener();
        billingManager.purchaseFlowCallback = null;
        billingManager.executeWhenConnected(new PurchaseFlowTask(billingManager, sheet.productId, activity), 0);
        sheet.dismiss();
    }
}
