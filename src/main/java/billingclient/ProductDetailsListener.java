package billingclient;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/** Receives the result of a product details query and the details found. */
public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductInfo> productDetailsList);
}
