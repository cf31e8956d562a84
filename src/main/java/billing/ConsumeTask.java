/*
 * Consumes one purchase token once the billing client is connected. handlePurchase queues it
 * through executeWhenConnected. The consume response, with its BillingResult and token, goes
 * straight to PurchaseResultNotifier.notifyPurchaseResult.
 */
package billing;

import com.android.billingclient.api.ConsumeParams;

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
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();

        manager.billingClient.consumeAsync(consumeParams, listener::notifyPurchaseResult);
    }
}
