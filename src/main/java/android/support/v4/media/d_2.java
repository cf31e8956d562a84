/*
 * Reads the integer stored under the priority key of a persistable bundle, and sets the subtitle
 * on a media description builder.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.os.PersistableBundle;

public final class d_2 {
    public static int a(PersistableBundle persistableBundle) {
        // getInt yields 0 when the key is absent.
        return persistableBundle.getInt("priority");
    }

    public static void f(MediaDescription.Builder builder, CharSequence charSequence) {
        builder.setSubtitle(charSequence);
    }
}
