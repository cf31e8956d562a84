/*
 * Passes a QUIC hint for a host, with its port and alternate port, to an HttpEngine builder.
 */
package app.net.compat;

import android.net.http.HttpEngine;

public final class QuicHintCompat {
    public static void quicHint(HttpEngine.Builder builder, String host, int port, int altPort) {
        builder.addQuicHint(host, port, altPort);
    }
}
