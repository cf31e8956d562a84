/*
 * Static helpers over persistable bundles, playback info and codec exceptions: they read the
 * action string, read the volume control mode without using it, ask whether a codec error is
 * recoverable, and test for the EXTRA_WORK_SPEC_ID key.
 */
package android.support.v4.media;

import android.media.MediaCodec;
import android.media.session.MediaController;
import android.os.PersistableBundle;

public final class n_2 {
    public static String g(PersistableBundle persistableBundle) {
        // getString returns null when the action key is absent.
        return persistableBundle.getString("action");
    }

    public static void i(MediaController.PlaybackInfo playbackInfo) {
        playbackInfo.getVolumeControl();
    }

    public static boolean k(MediaCodec.CodecException codecException) {
        return codecException.isRecoverable();
    }

    public static boolean l(PersistableBundle persistableBundle) {
        // Checks only that the key exists, so a key mapped to null still counts as present.
        return persistableBundle.containsKey("EXTRA_WORK_SPEC_ID");
    }
}
