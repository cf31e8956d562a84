/*
 * Runnable that starts a product details query at attempt 0, so it can be queued through
 * executeWhenConnected. Its purchases field holds the product ids to query.
 */
package billing;

import billingclient.ProductDetailsListener;

import java.util.ArrayList;

public final class ProductDetailsQueryTask implements Runnable {
    public final BillingManager manager;
    public final ArrayList<String> purchases;
    public final ProductDetailsListener listener;

    public ProductDetailsQueryTask(BillingManager manager, ArrayList<String> purchases, ProductDetailsListener listener) {
        this.manager = manager;
        this.purchases = purchases;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.queryProductDetails(purchases, listener, 0);
    }
}
