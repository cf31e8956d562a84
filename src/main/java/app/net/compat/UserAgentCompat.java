package app.net.compat;

import android.net.http.HttpEngine;

public final class UserAgentCompat {
    /**
     * Passes the user agent string unchanged to an HttpEngine builder.
     */
    public static void userAgent(HttpEngine.Builder builder, String ua) { builder.setUserAgent(ua); }
}
