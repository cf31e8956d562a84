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
 * Installs the result listener and clears the purchase-flow callback before starting the purchase
 * task. The sheet is dismissed whether or not a purchase listener is set.
 */
public final class BuyPurchaseClickListener implements View.OnClickListener {
    public final BuyFullBottomSheet sheet;

    public BuyPurchaseClickListener(BuyFullBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        FeatureStatus listener = sheet.purchaseRegistry;
        if (listener != null) {
            SettingAppFragment settingFragment = listener.fragment;
            BillingManager billingManager = settingFragment.billingClient;
            Activity activity = settingFragment.host;
            billingManager.purchasesListener = new PurchaseListener();
            billingManager.purchaseFlowCallback = null;
            billingManager.executeWhenConnected(new PurchaseFlowTask(billingManager, "com.dormevo.time.purchased", activity), 0);
        }
        sheet.dismiss();
    }
}
