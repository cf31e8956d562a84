package base;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.dormevo.time.InvoiceListActivity;

import java.util.HashMap;
import java.util.List;

import billingclient.ProductInfo;

/**
 * Fills the invoice list's product map (product id to details) from a product details query, so
 * the purchase sheet can show the price. A failed query leaves the map as it was.
 */
public final class ProductDetailsListener implements billingclient.ProductDetailsListener {
    public final InvoiceListActivity activity;

    public ProductDetailsListener(InvoiceListActivity activity) {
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
        activity.purchaseDetails = details;
    }
}
