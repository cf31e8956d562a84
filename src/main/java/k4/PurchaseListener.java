package k4;

import com.android.billingclient.api.Purchase;

import com.dormevo.time.FinanceApp;

import java.util.ArrayList;

import billing.BillingManager;

/**
 * Told of purchases the billing client reports after a purchase flow: queries all owned purchases
 * again, so the app's purchase state is what the billing client reports as a whole.
 */
public final class PurchaseListener implements BillingManager.PurchasesListener {

    @Override
    public void onPurchases(ArrayList<Purchase> purchases) {
        FinanceApp app = FinanceApp.getInstance();
        if (app == null || app.billingManager == null) {
            return;
        }
        BillingManager manager = app.billingManager;
        manager.queryListener = new BillingManager.QueryPurchasesListener() {
            @Override
            public void onSuccess(ArrayList<Purchase> owned) {
                FinanceApp.updatePurchases(owned);
            }

            @Override
            public void onError(String error) {
            }
        };
        manager.executeWhenConnected(new billing.QueryPurchasesTask(manager), 0);
    }
}
