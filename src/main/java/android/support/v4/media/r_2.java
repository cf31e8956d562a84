/*
 * Sets the description text on a platform media description builder, passing the sequence through
 * unchanged.
 */
package android.support.v4.media;

import android.media.MediaDescription;

public final class r_2 {
    public static void i(MediaDescription.Builder builder, CharSequence charSequence) {
        builder.setDescription(charSequence);
    }
}
