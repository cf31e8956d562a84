/*
 * Makes an outline fully transparent, sets an audio track's volume, and reads the current volume
 * from playback info without using it.
 */
package android.support.v4.media;

import android.graphics.Outline;
import android.media.AudioTrack;
import android.media.session.MediaController;

public final class p_2 {
    public static void h(Outline outline) {
        // An alpha of 0.0 makes any shadow drawn from this outline fully transparent.
        outline.setAlpha(0.0f);
    }

    public static void i(AudioTrack audioTrack, float volume) {
        audioTrack.setVolume(volume);
    }

    public static void j(MediaController.PlaybackInfo playbackInfo) {
        playbackInfo.getCurrentVolume();
    }
}
