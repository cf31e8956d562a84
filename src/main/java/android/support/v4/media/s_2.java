/*
 * Sets the title on a media description builder, and enables nested scrolling on a view so it can
 * cooperate with a nested scrolling parent.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.view.View;

public final class s_2 {
    public static void k(MediaDescription.Builder builder, CharSequence charSequence) {
        builder.setTitle(charSequence);
    }

    public static void m(View view) {
        view.setNestedScrollingEnabled(true);
    }
}
