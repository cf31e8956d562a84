package callback;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.view.SettingAppFragment;

import java.util.ArrayList;

import billing.BillingManager;

/**
 * Takes the purchases the billing client reports for "restore purchase" as the app's purchase
 * state and tells the user whether any purchase was found.
 */
public final class RestorePurchaseCallback implements BillingManager.QueryPurchasesListener {
    public final SettingAppFragment fragment;

    public RestorePurchaseCallback(SettingAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<Purchase> purchases) {
        FinanceApp.updatePurchases(purchases);
        if (fragment.host == null) {
            return;
        }
        if (purchases == null || purchases.isEmpty()) {
            Toast.makeText(fragment.host, R.string.msgNoPurchaseFound, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.host, R.string.msgPurchaseRestored, Toast.LENGTH_LONG).show();
        }
    }

    /** The query failed: the settings screen's answer when billing has not answered. */
    @Override
    public void onError(String error) {
        if (fragment.host != null) {
            Toast.makeText(fragment.host, R.string.msgTryAgain, Toast.LENGTH_LONG).show();
        }
    }
}
