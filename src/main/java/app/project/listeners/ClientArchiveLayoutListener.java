/*
 * Loads the archive screen's banner ad on the first global layout only. The activity's initialized
 * flag is set before the load, so later layout passes skip it; adsEnabled is passed through
 * unchanged.
 */
package app.project.listeners;

import android.view.ViewTreeObserver;

import app.export.AdBannerUtils;
import com.dormevo.time.ClientArchiveActivity;

public final class ClientArchiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ClientArchiveActivity activity;
    public final boolean adsEnabled;

    public ClientArchiveLayoutListener(ClientArchiveActivity activity, boolean adsEnabled) {
        this.activity = activity;
        this.adsEnabled = adsEnabled;
    }

    @Override
    public final void onGlobalLayout() {
        ClientArchiveActivity a = this.activity;
        if (!a.initialized) {
            a.initialized = true;
            AdBannerUtils.loadBannerAd(a, a.adContainer, "ca-app-pub-0000000000000000/0000000003", adsEnabled);
        }
    }
}
