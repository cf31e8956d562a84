package billingclient;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/** Told when the billing client's setup finished and when its service connection was lost. */
public interface ConnectionStateListener extends BillingClientStateListener {
    void onSetupFinished(BillingResult result);

    void onServiceDisconnected();

    @Override
    default void onBillingServiceDisconnected() {
        onServiceDisconnected();
    }

    @Override
    default void onBillingSetupFinished(BillingResult result) {
        onSetupFinished(result);
    }
}
