/*
 * Binds a platform UrlRequest builder to the given Network by direct delegation.
 */
package app.net.compat;

import android.net.Network;

public final class UrlRequestNetworks {

    public static void bindToNetwork(android.net.http.UrlRequest.Builder builder, Network network) {
        builder.bindToNetwork(network);
    }

}
