/*
 * Launches the purchase screen for one product on the given activity. It uses the product details
 * that ProductDetailsResponseHandler cached in the manager, so the product must have been queried
 * successfully first. Without a cached entry it logs the product id and returns without launching.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import billingclient.ProductInfo;

import com.android.billingclient.api.BillingFlowParams;

import java.util.HashMap;
import java.util.Objects;

public final class PurchaseFlowTask implements Runnable {
    public final BillingManager manager;
    public final String productId;
    public final Activity activity;

    public PurchaseFlowTask(BillingManager manager, String productId, Activity activity) {
        this.manager = manager;
        this.productId = productId;
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, ProductInfo> productDetailsById =
                manager.productDetailsById;
        Objects.toString(productDetailsById);
        long start = System.currentTimeMillis();
        ProductInfo productDetails = productDetailsById.get(productId);
        if (productDetails == null) {
            Log.e("BillingManager", "ProductDetails not found for productId: " + productId);
            return;
        }
        // Billing 4 launches the flow from the product's SkuDetails; it has no offer tokens.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(productDetails.skuDetails).build();
        int responseCode = manager.billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
    }
}
