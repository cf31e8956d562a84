package purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.dormevo.time.WorkTimeListActivity;

import java.util.HashMap;
import java.util.List;

import billingclient.ProductDetailsListener;
import billingclient.ProductInfo;

/**
 * Fills the time list's product map (product id to details) from a product details query, for the
 * buy feature sheet. A failed query leaves the map as it was.
 */
public final class PurchaseCallback implements ProductDetailsListener {
    public final WorkTimeListActivity activity;

    public PurchaseCallback(WorkTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductInfo> productDetailsList) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList == null) {
            return;
        }
        HashMap<String, ProductInfo> details = new HashMap<>();
        for (ProductInfo info : productDetailsList) {
            details.put(info.productId, info);
        }
        activity.purchases = details;
    }
}
