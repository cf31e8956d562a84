/*
 * Handles the result of consuming a donation purchase. It acts only when the manager has a
 * purchase flow callback, which it casts to DonatePurchaseCallback. When the consumed token is
 * non-empty, it posts ShowBuyDonateSheetTask to the UI thread of the fragment's host activity.
 */
package billing;

import android.app.Activity;
import android.text.TextUtils;

import com.dormevo.time.view.BuyDonateBottomSheet;
import com.dormevo.time.view.SettingAppFragment;
import com.android.billingclient.api.BillingResult;

import donate.DonatePurchaseCallback;
import donate.DonateUiHolder;
import donate.ShowBuyDonateSheetTask;

public final class PurchaseResultNotifier {
    public final BillingManager manager;

    public PurchaseResultNotifier(BillingManager manager) {
        this.manager = manager;
    }

    public void notifyPurchaseResult(BillingResult result,
                                     String purchaseToken) {
        BillingManager.PurchaseFlowCallback callback = manager.purchaseFlowCallback;
        if (callback != null) {
            DonatePurchaseCallback cb = (DonatePurchaseCallback) callback;
            DonateUiHolder holder = cb.holder;
            SettingAppFragment fragment = holder.fragment;
            int responseCode = result.getResponseCode();

            // A null or empty token does nothing, so the sheet task is posted only for a token the
            // consume response returned.
            if (!TextUtils.isEmpty(purchaseToken)) {
                Activity host = holder.fragment.host;
                BuyDonateBottomSheet sheet = holder.sheet;
                host.runOnUiThread(new ShowBuyDonateSheetTask(cb, sheet));
            }
        }
    }
}
