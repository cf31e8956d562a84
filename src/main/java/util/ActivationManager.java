package util;

import android.util.Log;

/**
 * Reports exceptions the base screens catch while reading help pages and sending mail.
 */
public final class ActivationManager {

    private ActivationManager() {
    }

    public static void logException(Throwable e) {
        Log.e("ActivationManager", "caught exception", e);
    }
}
