package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dormevo.time.FinanceApp;
import com.google.android.gms.internal.auth.o0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A billing connection for one screen: connects at once, reports the setup result, then hands the
 * in-app purchases the billing client knows (only those in the purchased state) to the listener.
 * disconnect() ends the connection.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    public interface PurchaseListener {
        void onResult(BillingResult billingResult);

        void onDisconnected();

        void onPurchasesReady(ArrayList purchases);
    }

    public final BillingClient billingClient;
    public final PurchaseListener listener;
    /** The screen purchase flows are launched from. */
    public final Activity activity;

    public BillingManager(Activity activity, PurchaseListener listener) {
        this.listener = listener;
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        listener.onResult(billingResult);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryPurchases();
        }
    }

    /**
     * Asks the billing client again for the in-app purchases; the paid ones go to the listener.
     * A client that is not connected answers with an error and the listener hears nothing.
     */
    public void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onPurchasesReady(purchased(purchases));
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onDisconnected();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesReady(purchased(purchases));
        }
    }

    /**
     * Runs a billing request (a purchase launch, a query) on the calling thread; a client that is
     * not connected yet answers it with an error result.
     */
    public void executeRequest(Runnable request) {
        request.run();
    }

    public void disconnect() {
        billingClient.endConnection();
    }

    /**
     * The purchases that are paid for and carry a valid signature for the app's public key (the
     * same check as billing.BillingManager.handlePurchase); pending and unverified ones are left out.
     */
    private static ArrayList<Purchase> purchased(List<Purchase> purchases) {
        ArrayList<Purchase> list = new ArrayList<>();
        String publicKey = FinanceApp.instance.billingManager.publicKey;
        for (Purchase purchase : purchases) {
            boolean signatureValid;
            try {
                signatureValid = o0_2.a(publicKey, purchase.getOriginalJson(), purchase.getSignature());
            } catch (IOException e) {
                signatureValid = false;
            }
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && signatureValid) {
                list.add(purchase);
            }
        }
        return list;
    }
}
