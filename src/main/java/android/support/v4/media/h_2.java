/*
 * Returns a codec exception's diagnostic info string, and reports whether a network's capabilities
 * include transport type 0.
 */
package android.support.v4.media;

import android.media.MediaCodec;
import android.net.NetworkCapabilities;

public final class h_2 {
    public static String h(MediaCodec.CodecException codecException) {
        return codecException.getDiagnosticInfo();
    }

    public static boolean k(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(0);
    }
}
