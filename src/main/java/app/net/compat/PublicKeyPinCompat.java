/*
 * Registers a pin set for one host on an HttpEngine builder, optionally covering subdomains, until
 * the given expiry instant.
 */
package app.net.compat;

import android.net.http.HttpEngine;

import java.time.Instant;
import java.util.Set;

public final class PublicKeyPinCompat {
    public static void addPublicKeyPins(HttpEngine.Builder builder, String host, Set pins, boolean includeSubdomains, Instant expiryDate) {
        builder.addPublicKeyPins(host, pins, includeSubdomains, expiryDate);
    }
}
