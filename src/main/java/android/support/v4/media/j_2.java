/*
 * Adapts platform media browser subscription callbacks to the listener stored in a, which is cast
 * to i_2 on each call. A loaded children list is forwarded to c and an error goes to d, so the
 * listener never sees the parent id.
 */
package android.support.v4.media;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public final class j_2<T extends i_2> extends f_2.d_2<T> {
    public j_2(MediaBrowserCompat.k_2.b_2 callback) {
        super(callback);
    }

    @Override
    public final void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> list, Bundle bundle) {
        // The bundle is passed to MediaSessionCompat.a before the listener is called; the same
        // order holds in onError.
        MediaSessionCompat.a(bundle);
        ((i_2) this.a).c(list);
    }

    @Override
    public final void onError(String parentId, Bundle bundle) {
        MediaSessionCompat.a(bundle);
        ((i_2) this.a).d();
    }
}
