/*
 * Reads the playback type of controller playback info and discards it, and completes a media
 * browser service result by sending null as its result.
 */
package android.support.v4.media;

import android.media.session.MediaController;
import android.service.media.MediaBrowserService;

public final class m_2 {
    public static void e(MediaController.PlaybackInfo playbackInfo) {
        playbackInfo.getPlaybackType();
    }

    public static void f(MediaBrowserService.Result result) {
        result.sendResult(null);
    }
}
