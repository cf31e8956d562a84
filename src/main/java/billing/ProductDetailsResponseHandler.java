/*
 * Handles a product details response for queryProductDetails. Transient failures are retried with
 * exponential delays up to a fixed limit. Success fills the manager's product cache and forwards
 * the list. Other failures are only logged, so the caller's listener hears only of success.
 */
package billing;

import android.util.Log;

import billingclient.ProductDetailsListener;
import billingclient.ProductInfo;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

import util.BillingLogger;

public final class ProductDetailsResponseHandler implements ProductDetailsListener {
    public final BillingManager manager;
    /**
     * Holds the attempt number that queryProductDetails received; the retry limit is the constant
     * 5 below.
     */
    public final int maxRetries;
    public final ProductDetailsListener listener;
    public final ArrayList<String> products;

    public ProductDetailsResponseHandler(BillingManager manager, int maxRetries, ProductDetailsListener listener, ArrayList<String> products) {
        this.manager = manager;
        this.maxRetries = maxRetries;
        this.listener = listener;
        this.products = products;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult,
                                         List<ProductInfo> productDetailsList) {
        int responseCode = billingResult.getResponseCode();
        String msg, debugMessage = billingResult.getDebugMessage();
        if (responseCode == 2 ||       // service unavailable
                responseCode == -3 ||  // service timeout
                responseCode == 12 ||  // network error
                responseCode == 6 ||   // error
                responseCode == -1) {  // service disconnected
            // Attempts 0 to 4 retry after 500 * 2^attempt ms (500, 1000, 2000, 4000, 8000) through
            // a ProductDetailsRetryTask posted on the main handler. At attempt 5 the failure is
            // only logged.
            if (maxRetries < 5) {
                long delaymillis = (long) (500 * Math.pow(2, maxRetries));
                manager.mainHandler.postDelayed(new ProductDetailsRetryTask(this, products, listener, maxRetries), delaymillis);
                return;
            }
            Log.e("BillingManager", "onProductDetailsResponse: Max retries reached " + responseCode + " " + debugMessage);
            msg = "BillingManager, onProductDetailsResponse: " + responseCode + " " + debugMessage;
            BillingLogger.log(msg);
        } else if (responseCode == 0) {
            // Each product overwrites any cached entry with the same id before the caller's
            // listener sees the list, so PurchaseFlowTask can find it from then on.
            for (ProductInfo productInfo : productDetailsList) {
                manager.productDetailsById.put(productInfo.productId, productInfo);
            }
            listener.onProductDetailsResponse(billingResult, productDetailsList);
        } else {
            Log.e("BillingManager", "onProductDetailsResponse: "
                    + responseCode + " " + debugMessage);
            msg = "BillingManager, onProductDetailsResponse: " + responseCode + " " + debugMessage;
            // Developer error (5) is logged as an exception; other codes are logged as plain
            // entries.
            if (responseCode == 5) { // developer error
                BillingLogger.logException(new Exception(msg));
            } else {
                BillingLogger.log(msg);
            }
        }
    }
}
