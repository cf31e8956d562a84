/*
 * Receives billing-client setup callbacks and mirrors them into the shared BillingManager's
 * connected flag. A result code of 0 marks it connected and runs the optional onReady callback;
 * the disconnect callback clears the flag.
 */
package app.billing;

import b4.d_2;
import com.android.billingclient.api.a_2;

/**
 * Listener for BillingClient setup completion.
 */
public final class BillingSetupListener implements d_2 {

    public final BillingManager state;
    public final Runnable onReady;

    public BillingSetupListener(BillingManager state, Runnable onReady) {
        this.state = state;
        this.onReady = onReady;
    }

    @Override
    public final void a(a_2 result) {
        // 0 is the OK response code
        if (result.a == 0) {
            state.connected = true;
            if (onReady != null) {
                onReady.run();
            }
        }
    }

    @Override
    public final void b() {
        state.connected = false;
    }
}
