/*
 * Thin static wrappers that read a codec exception's diagnostic info, set a media id on a
 * description builder, and test a network for one transport type.
 */
package android.support.v4.media;

import android.media.MediaCodec;
import android.media.MediaDescription;
import android.net.NetworkCapabilities;

public final class e_2 {
    public static void i(MediaCodec.CodecException codecException) {
        codecException.getDiagnosticInfo();
    }

    public static void j(MediaDescription.Builder builder, String mediaId) {
        builder.setMediaId(mediaId);
    }

    public static boolean m(NetworkCapabilities networkCapabilities) {
        // True only when transport type 4 is among the network's capabilities.
        return networkCapabilities.hasTransport(4);
    }
}
