/*
 * Unrelated platform wrappers: one writes audio bytes to a track, one reads a work spec id from a
 * bundle, one shapes a rounded outline, one reads maximum volume from playback info, and one sets
 * a web view's mixed content mode.
 */
package android.support.v4.media;

import android.graphics.Outline;
import android.media.AudioTrack;
import android.media.session.MediaController;
import android.os.PersistableBundle;
import android.webkit.WebSettings;

import java.nio.ByteBuffer;

public final class o_2 {
    public static int a(AudioTrack audioTrack, ByteBuffer byteBuffer, int size) {
        // Passes write mode 1 as a literal; the result is AudioTrack's byte count written, or a
        // negative error code.
        return audioTrack.write(byteBuffer, size, 1);
    }

    public static String g(PersistableBundle persistableBundle) {
        return persistableBundle.getString("EXTRA_WORK_SPEC_ID");
    }

    public static void h(Outline outline, int width, int height, float radius) {
        // The rectangle always starts at the origin, so width and height are also its right and
        // bottom edges; for example, 100, 40 and 8 give a 100 by 40 rect with 8-pixel corners.
        outline.setRoundRect(0, 0, width, height, radius);
    }

    public static void i(MediaController.PlaybackInfo playbackInfo) {
        playbackInfo.getMaxVolume();
    }

    public static void l(WebSettings webSettings) {
        webSettings.setMixedContentMode(2);
    }
}
