/*
 * Static one-line helpers around platform calls: one reads the string stored under the extras key
 * of a persistable bundle, one registers a transition between two state ids on an animated
 * state-list drawable, and one sets extras on a media description builder.
 */
package android.support.v4.media;

import android.graphics.drawable.AnimatedStateListDrawable;
import android.media.MediaDescription;
import android.os.Bundle;
import android.os.PersistableBundle;

import vectordrawable.AnimatableDrawable;

public final class c_2 {
    public static String d(PersistableBundle persistableBundle) {
        return persistableBundle.getString("extras");
    }

    public static void h(AnimatedStateListDrawable animatedStateListDrawable, int fromId, int toId, AnimatableDrawable transition) {
        // The false argument makes the transition non-reversible, so it does not play backward
        // when going from toId to fromId.
        animatedStateListDrawable.addTransition(fromId, toId, transition, false);
    }

    public static void j(MediaDescription.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
