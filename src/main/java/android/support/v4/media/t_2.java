/*
 * Reads the integer attemptNumber from a persistable bundle, and sets the icon URI on a media
 * description builder.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;
import android.os.PersistableBundle;

public final class t_2 {
    public static int c(PersistableBundle persistableBundle) {
        // Yields 0 if the attemptNumber key is missing.
        return persistableBundle.getInt("attemptNumber");
    }

    public static void l(MediaDescription.Builder builder, Uri uri) {
        builder.setIconUri(uri);
    }
}
