/*
 * Sets the media URI on a platform media description builder and has no other effect.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

public final class w_2 {
    public static void f(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }
}
