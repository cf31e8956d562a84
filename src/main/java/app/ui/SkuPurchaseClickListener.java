package app.ui;

import android.view.View;

import app.billing.PurchaseLauncher;

/**
 * Click listener for SKU purchase buttons.
 * Launches the in-app purchase flow when tapped.
 */
public final class SkuPurchaseClickListener implements View.OnClickListener {

    public final BuyFeatureDialog host;
    public final String sku;

    public SkuPurchaseClickListener(BuyFeatureDialog host, String sku) {
        this.host = host;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
        // Every tap hands a new PurchaseLauncher for this sku to the dialog's billing manager, so
        // repeated taps send repeated requests.
        host.billing.executeRequest(new PurchaseLauncher(host.billing, sku));
    }
}
