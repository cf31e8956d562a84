/*
 * Passes the flag for letting local trust anchors bypass public key pinning to an HttpEngine
 * builder.
 */
package app.net.compat;

import android.net.http.HttpEngine;

public final class PinningBypassCompat {
    public static void pinningBypassForLocalRoots(HttpEngine.Builder builder, boolean enable) {
        builder.setEnablePublicKeyPinningBypassForLocalTrustAnchors(enable);
    }
}
