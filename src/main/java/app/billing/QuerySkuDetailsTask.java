package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;

/**
 * Asks the store for the details (title, price) of the given in-app products; the billing
 * client's answer, an error result when it is not connected, goes to the listener.
 */
public final class QuerySkuDetailsTask implements Runnable {

    public final BillingManager billing;
    public final ArrayList<String> skus;
    public final SkuDetailsResponseListener listener;

    public QuerySkuDetailsTask(BillingManager billing, ArrayList<String> skus, SkuDetailsResponseListener listener) {
        this.billing = billing;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public void run() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billing.billingClient.querySkuDetailsAsync(params, listener);
    }
}
