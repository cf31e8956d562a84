package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the store's purchase flow for one in-app product: its details are looked up first, then
 * the flow is launched from the manager's screen. The outcome arrives through the manager's
 * purchases listener; nothing counts as bought before the store reports it.
 */
public final class PurchaseLauncher implements Runnable {

    public final BillingManager billing;
    public final String sku;

    public PurchaseLauncher(BillingManager billing, String sku) {
        this.billing = billing;
        this.sku = sku;
    }

    @Override
    public void run() {
        List<String> skus = new ArrayList<>();
        skus.add(sku);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billing.billingClient.querySkuDetailsAsync(params, (result, detailsList) -> {
            // Without the product's details (not connected, unknown product) no flow is started.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || detailsList == null) {
                return;
            }
            for (SkuDetails details : detailsList) {
                if (sku.equals(details.getSku())) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(details)
                            .build();
                    billing.billingClient.launchBillingFlow(billing.activity, flowParams);
                    return;
                }
            }
        });
    }
}
