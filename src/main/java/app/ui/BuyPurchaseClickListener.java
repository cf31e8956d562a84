package app.ui;

import android.view.View;

import billing.BillingManager;
import billing.PurchaseTask;

import com.dormevo.time.view.BuyFullBottomSheet;
import com.dormevo.time.view.SettingAppFragment;

/**
 * Installs the result listener and clears pendingListener before starting the purchase task.
 * sheet.i0() runs whether or not a purchase listener is set.
 */
public final class BuyPurchaseClickListener implements View.OnClickListener {
    public final BuyFullBottomSheet sheet;

    public BuyPurchaseClickListener(BuyFullBottomSheet sheet) {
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
            billingManager.runWithConnection(new PurchaseTask(billingManager, "com.dormevo.time.purchased", activity), 0);
        }
        sheet.i0();
    }
}
