package screen;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import billing.BillingManager;
import billingclient.ProductDetailsListener;
import billingclient.ProductInfo;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.InvoiceListNewActivity;

import java.util.List;

/**
 * Answer to the invoice product query of the older invoice list: the details go into the billing
 * manager's product map, which the add button reads to offer the purchase sheet. A failed query
 * leaves the map as it was.
 */
public final class PurchaseResultListener implements ProductDetailsListener {

    public final InvoiceListNewActivity activity;

    public PurchaseResultListener(InvoiceListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductInfo> productDetailsList) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList == null) {
            return;
        }
        BillingManager billingManager = ((FinanceApp) activity.getApplication()).billingManager;
        for (ProductInfo info : productDetailsList) {
            billingManager.productDetailsById.put(info.productId, info);
        }
    }
}
