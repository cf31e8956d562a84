package z3;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import com.dormevo.time.WorkTimeListNewActivity;

import billingclient.ProductInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Fills the older time list's product map (valueMap: product id to details) from a product details
 * query, for the buy feature sheet of the export. A failed query leaves the map as it was.
 */
public final class ProductListListener implements billingclient.ProductDetailsListener {

    public final WorkTimeListNewActivity activity;

    public ProductListListener(WorkTimeListNewActivity activity) {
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
        activity.valueMap = details;
    }
}
