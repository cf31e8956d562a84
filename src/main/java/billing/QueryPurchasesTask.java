/*
 * Queries the client's owned "inapp" purchases and passes the answer to the manager's
 * queryListener. On OK, it empties the manager's purchases list and runs each purchase through
 * handlePurchase. handlePurchase re-adds non-donation purchases and consumes donations. The
 * listener then receives that list. On failure, it logs by type and reports the debug message
 * through onError. The default path in startConnection starts this task and also reports setup
 * failure to queryListener when this task was waiting.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

import util.BillingLogger;

public final class QueryPurchasesTask implements Runnable {
    public final BillingManager manager;

    public QueryPurchasesTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        BillingClient billingClient = manager.billingClient;
        PurchasesResponseListener listener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult,
                                            List<Purchase> purchases) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == 0) {
                    // This is the manager's own list, so the listener later gets exactly what
                    // handlePurchase added during this pass.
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
                    // Cleared before handling because handlePurchase appends; without this,
                    // entries from earlier queries would repeat.
                    updatedPurchases.clear();
                    // On OK, the purchases list is iterated directly, so a null list here would
                    // throw a NullPointerException.
                    for (Purchase purchase : purchases) {
                        manager.handlePurchase(purchase);
                    }
                    // The listener is read when the answer arrives, so a listener installed after
                    // run() started still receives the result.
                    BillingManager.QueryPurchasesListener listener = manager.queryListener;
                    if (listener != null) {
                        listener.onSuccess(updatedPurchases);
                    }
                } else {
                    String msg = "BillingManager: queryPurchases: BillingResponse "
                            + responseCode + " " + billingResult.getDebugMessage();
                    // Connection-type codes (-1, 2, 12, -3) are logged as plain entries, and any
                    // other code is logged as an exception.
                    int errorResponse = billingResult.getResponseCode();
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

        // The billing client answers the listener itself, also when the query fails or times out.
        billingClient.queryPurchasesAsync("inapp", listener);
    }
}
