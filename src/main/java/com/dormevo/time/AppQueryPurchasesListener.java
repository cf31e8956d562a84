package com.dormevo.time;

import com.android.billingclient.api.Purchase;

import billing.BillingManager;

import java.util.ArrayList;

/**
 * Receives the purchase query made once billing is set up: passes what the billing client
 * reports to FinanceApp and records in the settings whether the query finished or failed.
 */
public final class AppQueryPurchasesListener implements BillingManager.QueryPurchasesListener {
    public final FinanceApp.AppBillingHost host;

    public AppQueryPurchasesListener(FinanceApp.AppBillingHost host) {
        this.host = host;
    }

    @Override
    public void onSuccess(ArrayList<Purchase> purchases) {
        FinanceApp.updatePurchases(purchases);
        host.settings.putString("prefBillingQueryPurchaseComplete", "true");
    }

    @Override
    public void onError(String error) {
        host.settings.putString("prefBillingQueryPurchaseFail", "true");
    }
}
