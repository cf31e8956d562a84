package billingclient;

import com.android.billingclient.api.PurchasesUpdatedListener;

/** Receives purchase updates from the billing client (onPurchasesUpdated). */
public interface PurchasesUpdateListener extends PurchasesUpdatedListener {
}
