package billing;

import billingclient.ClientImpl;
import billingclient.PurchasesQueryCall;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.g0_2;
import com.google.android.gms.internal.play_billing.x_2;
import com.google.android.gms.internal.play_billing.z_2;

import java.util.ArrayList;
import java.util.List;

import support.QueryTimeoutTask;

import util.BillingLogger;

/**
 * Queries owned purchases. On success it rebuilds manager.purchases through handlePurchase and
 * calls onSuccess. On failure it calls onError with the debug message.
 */
public final class QueryPurchasesTask implements Runnable {
    public final BillingManager manager;

    public QueryPurchasesTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        ClientImpl billingClient = manager.billingClient;
        var listener = new Object() {
            public void onPurchasesResponse(BillingResult billingResult,
                                            List<Purchase> purchases) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == 0) {
                    ArrayList<Purchase> updatedPurchases = manager.purchases;
                    if (manager.billingClient == null || responseCode != 0) {
                        String msg = "BillingManager: onQueryPurchasesFinished: BillingResponse "
                                + billingResult.getResponseCode() + " " + billingResult.getDebugMessage();
                        int errorResponse = billingResult.getResponseCode();
                        if (errorResponse == -1 ||  // service disconnected
                                errorResponse == 2 ||   // service unavailable
                                errorResponse == 12 ||  // network error
                                errorResponse == -3) {  // service timeout
                            BillingLogger.log(msg);
                        } else {
                            BillingLogger.logException(new Exception(msg));
                        }
                        return;
                    }
                    // Cleared before refilling. onSuccess receives the same list instance the
                    // manager holds, not a copy.
                    updatedPurchases.clear();
                    for (Purchase purchase : purchases) {
                        manager.handlePurchase(purchase);
                    }
                    BillingManager.QueryPurchasesListener listener = manager.queryListener;
                    if (listener != null) {
                        listener.onSuccess(updatedPurchases);
                    }
                } else {
                    String msg = "BillingManager: queryPurchases: BillingResponse "
                            + responseCode + " " + billingResult.getDebugMessage();
                    int errorResponse = billingResult.getResponseCode();
                    // Transient codes are logged plainly; any other failure is reported as an
                    // exception.
                    if (errorResponse == -1 ||  // service disconnected
                            errorResponse == 2 ||   // service unavailable
                            errorResponse == 12 ||  // network error
                            errorResponse == -3) {  // service timeout
                        BillingLogger.log(msg);
                    } else {
                        BillingLogger.logException(new Exception(msg));
                    }
                    BillingManager.QueryPurchasesListener listener = manager.queryListener;
                    if (listener != null) {
                        listener.onError(billingResult.getDebugMessage());
                    }
                }
            }
        };

        billingClient.getClass();

        // Gives the query 30000 ms (30 s), with QueryTimeoutTask run on timeout. A null return
        // means the call was not scheduled, so the listener is answered at once with the
        // connection result.
        if (ClientImpl.runWithTimeout(
                new PurchasesQueryCall(billingClient, listener),
                30000L,
                new QueryTimeoutTask(billingClient, listener),
                billingClient.getTimeoutHandler(),
                billingClient.getExecutor()) == null) {
            BillingResult billingResult = billingClient.getConnectionResult();
            billingClient.logResult(25, 9, billingResult);
            x_2 cachedValue = z_2.b;
            listener.onPurchasesResponse(billingResult, g0_2.e);
        }
    }
}
