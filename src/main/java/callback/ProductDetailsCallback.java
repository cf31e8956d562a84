package callback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.dormevo.time.view.SettingAppFragment;

import java.util.HashMap;
import java.util.List;

import billingclient.ProductDetailsListener;
import billingclient.ProductInfo;

/**
 * Fills the settings screen's product map (product id to details) from a product details query.
 * A failed query leaves the map as it was, so the buy entries keep asking to try again.
 */
public final class ProductDetailsCallback implements ProductDetailsListener {
    public final SettingAppFragment fragment;

    public ProductDetailsCallback(SettingAppFragment fragment) {
        this.fragment = fragment;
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
        fragment.skuDetails = details;
    }
}
