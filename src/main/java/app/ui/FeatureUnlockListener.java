/*
 * Runs once purchases are loaded: it caches them in FinanceApp, refreshes the owner's target,
 * shows a long toast about the in-app feature, and then returns to the home screen.
 */
package app.ui;

import android.widget.Toast;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;

import app.nav.IntentNavigator;
import billing.BillingHelper;

import java.util.ArrayList;

public final class FeatureUnlockListener implements BillingHelper.PurchaseListener {

    public final PurchaseHandler owner;

    public FeatureUnlockListener(PurchaseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onPurchasesLoaded(ArrayList arrayList) {
        FinanceApp.cachePurchases(arrayList);
        this.owner.target.refresh();
        Toast.makeText(this.owner.fragment.context, R.string.msgInAppFeture, Toast.LENGTH_LONG).show();
        IntentNavigator.returnToHome(this.owner.fragment.context);
    }
}
