/*
 * Passes the cache mode and maximum size unchanged to the HttpEngine builder's cache setting.
 */
package app.net.compat;

import android.net.http.HttpEngine;

public final class HttpCacheCompat {
    public static void enableHttpCache(HttpEngine.Builder builder, int cacheMode, long maxSize) {
        builder.setEnableHttpCache(cacheMode, maxSize);
    }
}
