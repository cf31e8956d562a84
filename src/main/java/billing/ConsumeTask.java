package billing;

import com.google.android.gms.internal.measurement.rg;

/**
 * Queued through executeWhenConnected so it runs only once the client is ready; the consume result
 * goes to PurchaseResultNotifier.
 */
public final class ConsumeTask implements Runnable {
    public final BillingManager manager;
    public final String purchaseToken;
    public final PurchaseResultNotifier listener;

    public ConsumeTask(BillingManager manager, String purchaseToken, PurchaseResultNotifier listener) {
        this.manager = manager;
        this.purchaseToken = purchaseToken;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Thrown on whichever thread runs the task, which can be the main handler's thread.
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        rg consumeParams = new rg();
        consumeParams.a = purchaseToken;

        manager.billingClient.consumePurchase(consumeParams, listener);
    }
}
