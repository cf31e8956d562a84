package app.listener;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.MainActivity;

import java.util.ArrayList;

/** Hands the purchases MainActivity's billing reported to the app, on the UI thread. */
public final class MainAdsRunnable implements Runnable {
    public final MainActivity.BillingCallback callback;
    public final ArrayList purchases;

    public MainAdsRunnable(MainActivity.BillingCallback callback, ArrayList purchases) {
        this.callback = callback;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        FinanceApp.updatePurchases(purchases);
    }
}
