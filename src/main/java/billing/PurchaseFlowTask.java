package billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import billingclient.ProductInfo;
import billingclient.PurchaseFlowParams;

import com.google.android.gms.internal.play_billing.z_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Launches the purchase flow for one productId from cached details. If the details were never
 * queried, it logs and returns without launching.
 */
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
        List<ProductInfo.SubscriptionOffer> offers =
                productDetails.subscriptionOffers;
        PurchaseFlowParams.ProductParams.Builder builder =
                new PurchaseFlowParams.ProductParams.Builder();
        builder.productInfo = productDetails;

        // A one-time offer token is used when one is present.
        if (productDetails.oneTimeOffer() != null) {
            productDetails.oneTimeOffer().getClass();
            String offerToken = productDetails.oneTimeOffer().offerToken;
            if (offerToken != null) {
                builder.offerToken = offerToken;
            }
        }
        // Handle subscription offers if not one-time purchase
        if (productDetails.productType.equals("subs")) {
            if (offers != null && !offers.isEmpty()) {
                String offerToken = offers.get(0).offerToken;
                if (TextUtils.isEmpty(offerToken)) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                // I am only selecting the first offer, specify if needed
                builder.offerToken = offerToken;
            }
        }
        ArrayList<PurchaseFlowParams.ProductParams> productDetailsParams = new ArrayList<>();
        productDetailsParams.add(new PurchaseFlowParams.ProductParams(builder));
        ArrayList<PurchaseFlowParams.ProductParams> productDetailsParamsList =
                new ArrayList<>(productDetailsParams);
        boolean isEmpty = productDetailsParamsList.isEmpty();
        if (isEmpty) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        Iterator<PurchaseFlowParams.ProductParams> it = productDetailsParamsList.iterator();
        while (it.hasNext()) {
            PurchaseFlowParams.ProductParams item = it.next();
            if (item == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }

        PurchaseFlowParams billingFlowParams = new PurchaseFlowParams();
        // True only when the first product's JSON has a non-empty packageName.
        billingFlowParams.hasPackageName = !isEmpty &&
                !productDetailsParamsList.get(0)
                        .productInfo.json.optString("packageName").isEmpty();
        // Set old SKU purchase information/token or original external transaction id
        boolean containsOldSkuPurchaseInformation =
                !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        boolean containsOriginalExternalTransactionId =
                !(TextUtils.isEmpty(null));
        if (containsOldSkuPurchaseInformation &&
                containsOriginalExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase " +
                    "information(token/id) or original external transaction id, not both.");
        }
        PurchaseFlowParams.UpdateParams extraParams =
                new PurchaseFlowParams.UpdateParams();
        // No old purchase token is passed with these parameters.
        extraParams.oldPurchaseToken = null;
        extraParams.replacementMode = 0;
        billingFlowParams.updateParams = extraParams;
        billingFlowParams.extras = new ArrayList<>();
        billingFlowParams.productParams =
                z_2.u(productDetailsParamsList);
        // The purchase outcome arrives later through BillingManager.onPurchasesUpdated, the
        // listener given to the client.
        int responseCode = manager.billingClient.launchPurchaseFlow(activity, billingFlowParams).getResponseCode();
    }
}
