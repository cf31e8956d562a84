/*
 * Passes the HTTP/2 on/off flag unchanged to an HttpEngine builder.
 */
package app.net.compat;

import android.net.http.HttpEngine;

public final class Http2Compat {
    public static void enableHttp2(HttpEngine.Builder builder, boolean enable) {
        builder.setEnableHttp2(enable);
    }
}
