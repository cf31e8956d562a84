package donate;

import billing.BillingManager;

/** Set on the billing manager while a donation purchase runs; it carries the donation sheet's holder. */
public final class DonatePurchaseCallback implements BillingManager.PurchaseFlowCallback {
    public final DonateUiHolder holder;

    public DonatePurchaseCallback(DonateUiHolder holder) {
        this.holder = holder;
    }
}
