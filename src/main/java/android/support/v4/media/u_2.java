/*
 * Creates a new platform media description builder and returns it typed as Object, so callers must
 * cast it.
 */
package android.support.v4.media;

import android.media.MediaDescription;

public final class u_2 {
    public static Object a() {
        return new MediaDescription.Builder();
    }
}
